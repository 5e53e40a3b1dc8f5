/*
 * Binds the shared MVI view model's type slots for the setup-profile screen: SetupProfileUiEvent
 * comes in, SetupProfileNavigation goes out, and the No* types fill the state, contextual and
 * controller slots.
 */
package org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoContextualAction
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.app.lifecycle.NoControllerEvent
import org.dorrolio.tpa.app.lifecycle.NoUiState
import org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.SetupProfileNavigation
import org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.SetupProfileUiEvent

/**
 * Abstract, so the event handling comes from a subclass such as SetupProfileViewModelImpl.
 */
abstract class SetupProfileViewModel(
) : MviViewModelImpl<NoUiState, SetupProfileUiEvent, SetupProfileNavigation, NoContextualAction, NoContextualResult, NoControllerEvent>()
