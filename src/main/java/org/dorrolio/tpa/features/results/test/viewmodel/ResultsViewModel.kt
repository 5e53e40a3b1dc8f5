/*
 * Binds the generic MVI view-model base to the results screen's state, UI event, navigation,
 * contextual action, contextual result and controller-event types.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.features.results.test.ui.ResultsContextualAction
import org.dorrolio.tpa.features.results.test.ui.ResultsContextualResult
import org.dorrolio.tpa.features.results.test.ui.ResultsControllerEvent
import org.dorrolio.tpa.features.results.test.ui.ResultsNavigation
import org.dorrolio.tpa.features.results.test.ui.ResultsUiEvent
import org.dorrolio.tpa.features.results.test.ui.ResultsUiState

/**
 * Abstract, with no members of its own, so only a subclass can be created.
 */
abstract class ResultsViewModel: MviViewModelImpl<ResultsUiState, ResultsUiEvent, ResultsNavigation, ResultsContextualAction, ResultsContextualResult, ResultsControllerEvent>()
