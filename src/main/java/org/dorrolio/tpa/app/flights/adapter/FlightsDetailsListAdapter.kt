/*
 * Builds a list adapter that registers FlightDetailsCell as its only cell type and passes the
 * listener to BaseListAdapter.
 */
package org.dorrolio.tpa.app.flights.adapter

import org.dorrolio.tpa.app.cell.BaseListAdapter
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.flights.cell.FlightDetailsCell

class FlightsDetailsListAdapter(listener: (Int, RecyclerItem) -> Unit) : BaseListAdapter(arrayOf(
        FlightDetailsCell), listener)
