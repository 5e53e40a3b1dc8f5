/*
 * Controller events for the share confirmation view model; OnCreated carries raw requester and
 * request-type strings.
 */
package org.dorrolio.tpa.features.share.shareconfirmation.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class ShareConfirmationControllerEvent : ControllerEvent {
    data class OnCreated(val credentialsRequester: String, val credentialsRequestType: String) :
        ShareConfirmationControllerEvent()
}
