/*
 * Defines the two controller events ProfileFragment submits: one once its view is created, and one
 * carrying the account chosen in the system account picker.
 */
package org.dorrolio.tpa.features.profile.profile.presentation.ui

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class ProfileControllerEvent : ControllerEvent {
    object OnCreated : ProfileControllerEvent()
    data class AccountSelected(val accountName: String?, val accountType: String?) :
        ProfileControllerEvent()
}
