/*
 * Navigation targets for the onboarding start destination: LaunchStartDestination names it by
 * String and LaunchStartDestinationRes by Int.
 */
package org.dorrolio.tpa.features.onboarding.startdestination.presentation

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class OnboardingStartDestinationNavigation : Navigation {

    data class LaunchStartDestination(val destination: String) : OnboardingStartDestinationNavigation()

    data class LaunchStartDestinationRes(val destination: Int) : OnboardingStartDestinationNavigation()
}
