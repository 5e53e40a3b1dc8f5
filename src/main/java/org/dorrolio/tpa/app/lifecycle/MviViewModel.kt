package org.dorrolio.tpa.app.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * The wrapper for a view model to use this package components all at once.
 */
abstract class MviViewModel<US : UiState, UE : UiEvent, N : Navigation, CA : ContextualAction, CR : ContextualResult, CE : ControllerEvent> :
    ViewModel(), KoinComponent, DataBinderVmConnection<US, UE>, ContextualVmConnection<CA, CR>, NavigationVmConnection<N>,
    ControllerVmConnection<CE>
