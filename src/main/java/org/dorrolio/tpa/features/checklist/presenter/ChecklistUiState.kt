/*
 * Holds an immutable snapshot of the checklist screen: loading fields from UiState, an optional
 * destination, the rows, and the checkbox and button states.
 */
package org.dorrolio.tpa.features.checklist.presenter

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiState

data class ChecklistUiState(
    override val isLoading: Boolean,
    override val loadingLabel: Int,
    val destination: String?,
    val list: List<RecyclerItem>,
    val isChecked: Boolean,
    val isButtonEnabled: Boolean
) : UiState
