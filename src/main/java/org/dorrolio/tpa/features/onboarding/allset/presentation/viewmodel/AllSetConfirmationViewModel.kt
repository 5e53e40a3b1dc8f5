/*
 * Fixes the MVI type parameters for the all-set screen in one abstract type, so the fragment and
 * Koin can refer to it while AllSetConfirmationViewModelImpl handles the events. The state,
 * contextual action and contextual result slots use the No* types.
 */
package org.dorrolio.tpa.features.onboarding.allset.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoContextualAction
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.app.lifecycle.NoUiState
import org.dorrolio.tpa.features.onboarding.allset.presentation.AllSetControllerEvent
import org.dorrolio.tpa.features.onboarding.allset.presentation.AllSetNavigation
import org.dorrolio.tpa.features.onboarding.allset.presentation.AllSetUiEvent

abstract class AllSetConfirmationViewModel :
    MviViewModelImpl<
            NoUiState,
            AllSetUiEvent,
            AllSetNavigation,
            NoContextualAction,
            NoContextualResult,
            AllSetControllerEvent>()
