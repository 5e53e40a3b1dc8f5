/*
 * Abstract MVI view model for the health results screen that fixes its state, event, navigation,
 * action and controller event types and adds two mutable fields for subclasses.
 */
package org.dorrolio.tpa.features.health.testresults.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.health.testresults.HealthResultsContextualAction
import org.dorrolio.tpa.features.health.testresults.HealthResultsControllerEvent
import org.dorrolio.tpa.features.health.testresults.HealthResultsNavigation
import org.dorrolio.tpa.features.health.testresults.HealthResultsUiEvent
import org.dorrolio.tpa.features.health.testresults.HealthResultsUiState

abstract class HealthResultsViewModel : MviViewModelImpl<
        HealthResultsUiState,
        HealthResultsUiEvent,
        HealthResultsNavigation,
        HealthResultsContextualAction,
        NoContextualResult,
        HealthResultsControllerEvent>() {
    /**
     * Starts at zero, and the flag below starts false, so readers see these defaults until a
     * subclass assigns them.
     */
    var resultListSize = 0
    var onhealthResultsScreenCreated = false

}
