/*
 * Closed set of clicks that SetupProfileDataBinder reports through its submitUiEvent callback.
 */
package org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation

import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class SetupProfileUiEvent : UiEvent {
    object GetStartedClicked : SetupProfileUiEvent()
    object DoItLaterClicked : SetupProfileUiEvent()
}
