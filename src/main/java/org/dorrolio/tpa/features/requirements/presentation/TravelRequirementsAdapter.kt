/*
 * List adapter for requirement and header rows, built from their two cells, that passes the click
 * listener on to BaseListAdapter.
 */
package org.dorrolio.tpa.features.requirements.presentation

import org.dorrolio.tpa.app.cell.BaseListAdapter
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem

class TravelRequirementsAdapter(listener: ((Int, RecyclerItem) -> Unit)) : BaseListAdapter(
    arrayOf<Cell>(TravelRequirementCell, HeaderRequirementCell),
    listener
)
