/*
 * Fixes the checklist screen's view model contract by binding the generic MVI base to the
 * checklist's UI state, UI events, navigation, contextual actions and results, and controller
 * events.
 */
package org.dorrolio.tpa.features.checklist.presenter.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.features.checklist.presenter.ChecklistContextualAction
import org.dorrolio.tpa.features.checklist.presenter.ChecklistContextualResult
import org.dorrolio.tpa.features.checklist.presenter.ChecklistControllerEvent
import org.dorrolio.tpa.features.checklist.presenter.ChecklistNavigation
import org.dorrolio.tpa.features.checklist.presenter.ChecklistUiEvent
import org.dorrolio.tpa.features.checklist.presenter.ChecklistUiState

/**
 * Kept abstract so callers depend on this type, while ChecklistViewModelImpl supplies the event
 * handling.
 */
abstract class ChecklistViewModel :
    MviViewModelImpl<ChecklistUiState, ChecklistUiEvent, ChecklistNavigation, ChecklistContextualAction, ChecklistContextualResult, ChecklistControllerEvent>()
