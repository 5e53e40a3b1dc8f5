/*
 * Screen state for one document: a loading flag, a loading label defaulting to 0, and the rows to
 * show.
 */
package org.dorrolio.tpa.features.documents.singledocument

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiState

data class SingleDocumentUiState(
    override val isLoading: Boolean,
    val list: List<RecyclerItem>,
    override val loadingLabel: Int = 0
) : UiState
