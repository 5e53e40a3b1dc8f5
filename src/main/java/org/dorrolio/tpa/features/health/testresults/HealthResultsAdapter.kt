/*
 * Hands BaseListAdapter the cells TestResultCell, VaccineCell and HeaderCell, plus the caller's
 * listener, which receives a position and a RecyclerItem.
 */
package org.dorrolio.tpa.features.health.testresults

import org.dorrolio.tpa.app.cell.BaseListAdapter
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.testresults.item.result.header.HeaderCell
import org.dorrolio.tpa.features.health.testresults.item.result.tests.TestResultCell
import org.dorrolio.tpa.features.health.testresults.item.result.vaccine.VaccineCell

class HealthResultsAdapter(
    listener: (position: Int, item: RecyclerItem) -> Unit
) : BaseListAdapter(arrayOf<Cell>(TestResultCell, VaccineCell, HeaderCell), listener)
