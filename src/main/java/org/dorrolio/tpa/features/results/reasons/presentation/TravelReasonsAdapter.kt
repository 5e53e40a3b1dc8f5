/*
 * List adapter whose only cell type is TravelReasonsCell; the click listener is handed straight to
 * BaseListAdapter.
 */
package org.dorrolio.tpa.features.results.reasons.presentation

import org.dorrolio.tpa.app.cell.BaseListAdapter
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem

class TravelReasonsAdapter(listener: (Int, RecyclerItem) -> Unit) : BaseListAdapter(
    types = arrayOf<Cell>(TravelReasonsCell),
    listener = listener
)
