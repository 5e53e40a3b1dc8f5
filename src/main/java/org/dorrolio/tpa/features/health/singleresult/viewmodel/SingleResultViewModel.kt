package org.dorrolio.tpa.features.health.singleresult.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.health.singleresult.SingleResultContextualAction
import org.dorrolio.tpa.features.health.singleresult.SingleResultControllerEvent
import org.dorrolio.tpa.features.health.singleresult.SingleResultNavigation
import org.dorrolio.tpa.features.health.singleresult.SingleResultUiEvent
import org.dorrolio.tpa.features.health.singleresult.SingleResultUiState

/**
 * View model which is in charge of responding to user UI events and controller events.
 *
 * The ViewModel is also responsible for formatting the data coming from the model and produce a raw result which can
 * be used in the View easily.
 */
abstract class SingleResultViewModel : MviViewModelImpl<SingleResultUiState, SingleResultUiEvent, SingleResultNavigation, SingleResultContextualAction, NoContextualResult, SingleResultControllerEvent>()
