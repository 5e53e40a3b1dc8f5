/*
 * Holds the screen's one user event, CloseOnClick, which carries no payload.
 */
package org.dorrolio.tpa.features.health.singleresult

import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class SingleResultUiEvent : UiEvent {
    object CloseOnClick : SingleResultUiEvent()
}
