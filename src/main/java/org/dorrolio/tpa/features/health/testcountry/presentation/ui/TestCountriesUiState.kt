/*
 * Screen state for the countries list. isListEmpty is computed from list only at construction, so
 * copy() with a new list keeps the old flag unless the flag is also passed.
 */
package org.dorrolio.tpa.features.health.testcountry.presentation.ui

import androidx.annotation.StringRes
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiState

data class TestCountriesUiState(
    override val isLoading: Boolean,
    @StringRes override val loadingLabel: Int = 0,
    val list: List<RecyclerItem>,
    val isListEmpty: Boolean = list.isEmpty()
) : UiState
