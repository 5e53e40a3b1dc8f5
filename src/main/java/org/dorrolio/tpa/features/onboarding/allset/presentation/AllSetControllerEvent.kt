/*
 * Declares the all-set screen's only controller event, OnCreate.
 */
package org.dorrolio.tpa.features.onboarding.allset.presentation

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class AllSetControllerEvent : ControllerEvent {
    object OnCreate : AllSetControllerEvent()
}
