package org.dorrolio.tpa.app.lifecycle

/**
 * An ui state that do absolutely nothing.
 *
 * @param isLoading so that it is possible to hide default loading box if you aren't showing anything
 * @param loadingLabel so that it is possible to hide default loading label if you aren't showing anything
 */
class NoUiState(
    override val isLoading: Boolean = false,
    override val loadingLabel: Int
) : UiState
