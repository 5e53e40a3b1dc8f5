/*
 * Defines the closed set of navigation requests the app-level activity acts on;
 * AppActivity.onNavigation turns each one into a nav-graph action, a deep link, a biometrics push
 * or pop, or quitting the task. The LaunchAccount flags are var and default to false, so they can
 * be switched on after the object is built.
 */
package org.dorrolio.tpa.app.activity

import android.net.Uri
import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class ActivityNavigation : Navigation {
    object LaunchOnBoarding : ActivityNavigation()
    data class LaunchAccount(
        val isAddingAccount: Boolean,
        val userId: String?,
        var appLink: Uri?,
        var launchBusinessLogic: Boolean = false,
        var launchFlightsAndBusinessLogic: Boolean = false,
        var isViewingFlights: Boolean = false,
    ) : ActivityNavigation()
    object LaunchBusinessLogic : ActivityNavigation()
    data class LaunchFlightsList(
        val showTravelStatusUpdated: Boolean = false,
        val isShowShareBusinessLogic: Boolean = false
    ) : ActivityNavigation()
    data class LaunchAppLink(val appLink: Uri) : ActivityNavigation()
    object LaunchHealthCertificatesScreen : ActivityNavigation()
    object QuitApp: ActivityNavigation()
    object LaunchBiometrics : ActivityNavigation()
    object PopBiometrics : ActivityNavigation()
}
