/*
 * Sealed set of login-screen destinations, so a when can cover every case; argument-free targets
 * are singletons.
 */
package org.dorrolio.tpa.features.account.login.presentation.ui

import android.net.Uri
import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class LoginNavigation : Navigation {

  data class LaunchFlights(val showBusinessLogic: Boolean) : LoginNavigation()

  object NavigateToProfile : LoginNavigation()

  object LaunchBusinessLogic : LoginNavigation()

  data class NavigateToTestResult(val testResultId: String) : LoginNavigation()

  data class NavigateToDeepLink(val appLink: Uri): LoginNavigation()
}
