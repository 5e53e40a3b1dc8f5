/*
 * Screen state for the vaccine countries list; isListEmpty defaults to list.isEmpty() only at
 * construction, so copy(list = ...) keeps the old flag unless it is passed too.
 */
package org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiState

data class VaccineCountriesUiState(
    override val isLoading: Boolean,
    override val loadingLabel: Int = 0,
    val list: List<RecyclerItem>,
    val isListEmpty: Boolean = list.isEmpty()
) : UiState
