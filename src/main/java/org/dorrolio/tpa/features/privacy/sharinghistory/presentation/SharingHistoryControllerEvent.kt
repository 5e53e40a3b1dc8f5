/*
 * Controller events for the sharing-history screen; the fragment submits OnCreated after its view
 * is created.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.presentation

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class SharingHistoryControllerEvent : ControllerEvent {

     object OnCreated : SharingHistoryControllerEvent()
}
