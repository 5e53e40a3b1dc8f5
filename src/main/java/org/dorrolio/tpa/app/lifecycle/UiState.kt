package org.dorrolio.tpa.app.lifecycle

/**
 * All the state your fragment needs to show, it may be shown by simple assigning to view layout. No more data
 * transformation from viewmodel or repositories.
 */
interface UiState {
    val isLoading: Boolean

    /**
     * A resource id referencing the text to show while loading.
     */
    val loadingLabel: Int

    companion object {
        /**
         * Zero means no label, as Android never assigns zero as a resource id.
         */
        const val NO_LABEL = 0
    }
}
