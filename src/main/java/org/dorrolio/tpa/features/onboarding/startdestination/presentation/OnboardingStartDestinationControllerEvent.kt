/*
 * Controller event that hands a start destination, given as a String, to the onboarding start
 * screen.
 */
package org.dorrolio.tpa.features.onboarding.startdestination.presentation

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class OnboardingStartDestinationControllerEvent : ControllerEvent {
    data class HandleStartDestination(val destination: String) : OnboardingStartDestinationControllerEvent()
}
