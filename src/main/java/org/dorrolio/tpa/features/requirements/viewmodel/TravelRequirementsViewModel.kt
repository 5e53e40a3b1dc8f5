/*
 * Declares the abstract view model base for the travel requirements screen. It binds the MVI base
 * class to this feature's UI state, UI event, navigation, contextual action and controller event
 * types, with NoContextualResult in the result slot, and leaves all behaviour to concrete
 * subclasses.
 */
package org.dorrolio.tpa.features.requirements.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.requirements.presentation.TravelRequirementsContextualAction
import org.dorrolio.tpa.features.requirements.presentation.TravelRequirementsControllerEvent
import org.dorrolio.tpa.features.requirements.presentation.TravelRequirementsNavigation
import org.dorrolio.tpa.features.requirements.presentation.TravelRequirementsUiEvent
import org.dorrolio.tpa.features.requirements.presentation.TravelRequirementsUiState

abstract class TravelRequirementsViewModel : MviViewModelImpl<TravelRequirementsUiState, TravelRequirementsUiEvent, TravelRequirementsNavigation,
        TravelRequirementsContextualAction, NoContextualResult, TravelRequirementsControllerEvent>()
