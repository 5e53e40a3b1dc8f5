/*
 * Declares the abstract view-model type for the onboarding start-destination screen by binding the
 * shared MVI base to this feature's navigation, contextual action, contextual result and
 * controller event types. It uses no UI state or UI events, so screen output goes through
 * navigation and contextual actions.
 */
package org.dorrolio.tpa.features.onboarding.startdestination.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.dorrolio.tpa.app.lifecycle.NoUiState
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.OnboardingStartDestinationContextualAction
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.OnboardingStartDestinationContextualResult
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.OnboardingStartDestinationControllerEvent
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.OnboardingStartDestinationNavigation

/**
 * Abstract, so screens depend on this type while the implementation supplies the routing logic.
 */
abstract class OnboardingStartDestinationViewModel :
    MviViewModelImpl<
        NoUiState, NoUiEvent, OnboardingStartDestinationNavigation, OnboardingStartDestinationContextualAction,
        OnboardingStartDestinationContextualResult, OnboardingStartDestinationControllerEvent
    >()
