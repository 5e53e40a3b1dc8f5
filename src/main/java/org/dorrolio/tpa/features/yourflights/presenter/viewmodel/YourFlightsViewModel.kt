/*
 * Binds MviViewModelImpl to this feature's state, event and navigation types; concrete subclasses
 * supply the behaviour.
 */
package org.dorrolio.tpa.features.yourflights.presenter.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl

abstract class YourFlightsViewModel :
  MviViewModelImpl<YourFlightsUiState, YourFlightsUiEvent, YourFlightsNavigation, YourFlightsContextualAction, YourFlightsContextualResult, YourFlightsControllerEvent>()
