/*
 * Activity screen state: whether loading is shown and which string resource labels it.
 */
package org.dorrolio.tpa.app.activity

import org.dorrolio.tpa.app.lifecycle.UiState

data class ActivityUiState(
    override val isLoading: Boolean,
    override val loadingLabel: Int,
) : UiState
