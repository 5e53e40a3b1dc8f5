/*
 * Binds the add-flight screen's UI state, UI event, navigation, contextual action, contextual
 * result and controller event types to the shared MVI view-model base. The class is abstract and
 * declares no members, so a concrete subclass must supply the screen's behaviour.
 */
package org.dorrolio.tpa.features.flight.presenter.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.features.flight.presenter.ui.AddingFlightContextualAction
import org.dorrolio.tpa.features.flight.presenter.ui.AddingFlightContextualResult
import org.dorrolio.tpa.features.flight.presenter.ui.AddingFlightControllerEvent
import org.dorrolio.tpa.features.flight.presenter.ui.AddingFlightNavigation
import org.dorrolio.tpa.features.flight.presenter.ui.AddingFlightUiEvent
import org.dorrolio.tpa.features.flight.presenter.ui.AddingFlightUiState

abstract class AddingFlightViewModel :
    MviViewModelImpl<
        AddingFlightUiState,
        AddingFlightUiEvent,
        AddingFlightNavigation,
        AddingFlightContextualAction,
        AddingFlightContextualResult,
        AddingFlightControllerEvent
        >()
