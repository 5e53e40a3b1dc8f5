/*
 * Abstract view model type that fixes the MVI generic parameters for this screen, with no UI state
 * and no controller events. The fragment depends on this type, and
 * TakePictureGuidanceViewModelImpl supplies the behaviour.
 */
package org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoControllerEvent
import org.dorrolio.tpa.app.lifecycle.NoUiState

abstract class TakePictureGuidanceViewModel : MviViewModelImpl<
        NoUiState,
        TakePictureGuidanceUiEvent,
        TakePictureGuidanceNavigation,
        TakePictureGuidanceContextualAction,
        TakePictureGuidanceContextualResult,
        NoControllerEvent> ()
