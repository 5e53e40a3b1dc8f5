/*
 * Declares the abstract profile picture onboarding view model by binding the generic
 * MviViewModelImpl base to this screen's state, UI event, navigation, contextual action,
 * contextual result and controller event types.
 */
package org.dorrolio.tpa.features.onboarding.profilepicture.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui.ProfilePictureContextualAction
import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui.ProfilePictureContextualResult
import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui.ProfilePictureControllerEvent
import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui.ProfilePictureNavigation
import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui.ProfilePictureUiEvent
import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui.ProfilePictureUiState

/**
 * Adds no members of its own; ProfilePictureViewModelImpl extends it and supplies the controller,
 * UI and contextual-result handlers.
 */
abstract class ProfilePictureViewModel :
    MviViewModelImpl<
            ProfilePictureUiState,
            ProfilePictureUiEvent,
            ProfilePictureNavigation,
            ProfilePictureContextualAction,
            ProfilePictureContextualResult,
            ProfilePictureControllerEvent>()
