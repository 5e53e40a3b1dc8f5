/*
 * Holds one immutable snapshot of the travel requirements screen: the loading flag and label,
 * optional last-fetched text, row items, and the route's origin and destination.
 */
package org.dorrolio.tpa.features.requirements.presentation

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiState

data class TravelRequirementsUiState(
    override val isLoading: Boolean,
    override val loadingLabel: Int = 0,
    val lastFetched: String?,
    val list: List<RecyclerItem>,
    val origin: String,
    val destination: String
) : UiState
