/*
 * CloseOnClick is the only user event this screen can send.
 */
package org.dorrolio.tpa.features.documents.singledocument

import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class SingleDocumentUiEvent : UiEvent {
    object CloseOnClick : SingleDocumentUiEvent()
}
