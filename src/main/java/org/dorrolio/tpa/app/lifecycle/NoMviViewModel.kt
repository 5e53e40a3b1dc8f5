package org.dorrolio.tpa.app.lifecycle

/**
 * Instantiates a simple and empty but functional [MviViewModel] impl.
 */
class NoMviViewModel : MviViewModelImpl<NoUiState, NoUiEvent, NoNavigation, NoContextualAction, NoContextualResult, NoControllerEvent>()
