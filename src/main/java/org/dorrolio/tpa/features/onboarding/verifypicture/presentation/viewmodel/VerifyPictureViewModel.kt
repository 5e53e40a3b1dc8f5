/*
 * Binds the generic MVI view model base to this screen's state, event, navigation, action, result
 * and controller types.
 */
package org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl

abstract class VerifyPictureViewModel :
    MviViewModelImpl<VerifyPictureUiState, VerifyPictureUiEvent, VerifyPictureNavigation, VerifyPictureContextualAction, VerifyPictureContextualResult, VerifyPictureControllerEvent>()
