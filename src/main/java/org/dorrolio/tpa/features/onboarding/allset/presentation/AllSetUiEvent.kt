/*
 * Declares the all-set screen's only UI event, LetsGoClicked.
 */
package org.dorrolio.tpa.features.onboarding.allset.presentation

import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class AllSetUiEvent : UiEvent {
    object LetsGoClicked : AllSetUiEvent()
}
