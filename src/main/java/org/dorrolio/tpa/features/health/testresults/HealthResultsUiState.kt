/*
 * Immutable UiState snapshot for the health results screen.
 */
package org.dorrolio.tpa.features.health.testresults

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiState

data class HealthResultsUiState(
    override val isLoading: Boolean,
    override val loadingLabel: Int = 0,
    val list: List<RecyclerItem>,
    val isListEmpty: Boolean = list.isEmpty(),
    val showNoHealthResultsView: Boolean
): UiState
