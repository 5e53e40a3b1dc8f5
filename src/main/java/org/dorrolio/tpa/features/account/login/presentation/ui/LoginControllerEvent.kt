/*
 * Declares the login screen's controller events; OnCreate carries the launch flags, navigation
 * arguments and app-link URI that the screen starts with.
 */
package org.dorrolio.tpa.features.account.login.presentation.ui

import android.net.Uri
import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class LoginControllerEvent : ControllerEvent {

    data class OnCreate(
        val isAddingAccount: Boolean,
        val accountName: String?,
        val userId: String?,
        val appLink: Uri?,
        val launchBusinessLogic: Boolean,
        val launchFlightsForBusinessLogic: Boolean,
        val isViewingFlights: Boolean,
    ) : LoginControllerEvent()

}
