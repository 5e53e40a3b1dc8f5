/*
 * Turns each setup-profile button event into one navigation target, posted on the inherited
 * navigation holder. It keeps no state of its own and never touches UI state.
 */
package org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.viewmodel

import org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.SetupProfileNavigation
import org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.SetupProfileUiEvent

class SetupProfileViewModelImpl(
) : SetupProfileViewModel() {

    override fun submitUiEvent(event: SetupProfileUiEvent) {
        when (event) {
            SetupProfileUiEvent.DoItLaterClicked -> {
                // Deferring setup goes straight to home and skips the picture guideline.
                navigation.postValue(SetupProfileNavigation.LaunchHome)
            }
            SetupProfileUiEvent.GetStartedClicked -> {
                // Starting setup opens the profile picture guideline next.
                navigation.postValue(SetupProfileNavigation.LaunchProfilePictureGuideline)
            }
        }
    }
}
