/*
 * Builds a list adapter that can show stored-flight detail rows and booking-reference rows, and
 * hands row events to the given listener.
 */
package org.dorrolio.tpa.features.yourflights.presenter.adapter

import org.dorrolio.tpa.app.cell.BaseListAdapter
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.yourflights.presenter.cell.bookingreference.BookingReferenceCell
import org.dorrolio.tpa.features.yourflights.presenter.cell.flightdetails.StoredFlightDetailsCell

/**
 * The array lists the cells the base adapter can pick from, and the listener is passed to it
 * unchanged.
 */
class StoredFlightsDetailsListAdapter(listener : (type: Int, item: RecyclerItem) -> Unit):
        BaseListAdapter(
        arrayOf(
                StoredFlightDetailsCell,
                BookingReferenceCell
        ), listener )
