package org.dorrolio.tpa.app.lifecycle

import androidx.lifecycle.LiveData

/**
 * The contract to connect to a data binder.
 */
interface DataBinderVmConnection<US : UiState, UE : UiEvent> {

    /**
     * Represents the currently visible ui state. A ui state may represent loading state, for example, or errors.
     */
    val uiState: LiveData<US>

    /**
     * Submits an ui event that fragments asks the view model to react to.
     */
    fun submitUiEvent(event: UE)
}
