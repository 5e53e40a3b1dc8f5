/*
 * Binds the generic MVI view-model base to the travel-reasons state, UI event, navigation,
 * contextual action and controller event types, with no contextual result type.
 */
package org.dorrolio.tpa.features.results.reasons.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.results.reasons.presentation.TravelReasonsContextualAction
import org.dorrolio.tpa.features.results.reasons.presentation.TravelReasonsControllerEvent
import org.dorrolio.tpa.features.results.reasons.presentation.TravelReasonsNavigation
import org.dorrolio.tpa.features.results.reasons.presentation.TravelReasonsUiEvent
import org.dorrolio.tpa.features.results.reasons.presentation.TravelReasonsUiState

/**
 * Abstract with no body: all behaviour comes from the base class or from a subclass such as
 * TravelReasonsViewModelImpl.
 */
abstract class TravelReasonsViewModel :
    MviViewModelImpl<TravelReasonsUiState, TravelReasonsUiEvent, TravelReasonsNavigation, TravelReasonsContextualAction, NoContextualResult, TravelReasonsControllerEvent>()
