/*
 * Closed set of controller events, mostly stateless singleton objects, plus two data classes
 * carrying a flag or an optional share-credentials array. The array-carrying event overrides
 * equals and hashCode so that events built from separate arrays with equal contents count as
 * equal.
 */
package org.dorrolio.tpa.features.yourflights.presenter.viewmodel

import org.dorrolio.tpa.app.lifecycle.ControllerEvent
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg

sealed class YourFlightsControllerEvent : ControllerEvent {
    object CheckTestResult : YourFlightsControllerEvent()
    object OnBackPressed : YourFlightsControllerEvent()
    object OnCreated : YourFlightsControllerEvent()
    data class OnFlightInformationVisible(val showBusinessLogic: Boolean) : YourFlightsControllerEvent()

    data class OnShortInviteUrlsAvailable(val shareCredentialsArray: Array<ShareCredentialsNavArg>?) : YourFlightsControllerEvent() {
        // Compares array contents rather than references
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnShortInviteUrlsAvailable) return false
            if (shareCredentialsArray != null) {
                if (other.shareCredentialsArray == null) return false
                if (!shareCredentialsArray.contentEquals(other.shareCredentialsArray)) return false
            } else if (other.shareCredentialsArray != null) {
                return false
            }
            return true
        }

        /**
         * Matches equals: equal contents give equal hashes, and a null array hashes to 0, since
         * two null arrays are treated as equal.
         */
        override fun hashCode(): Int = shareCredentialsArray?.contentHashCode() ?: 0
    }
}
