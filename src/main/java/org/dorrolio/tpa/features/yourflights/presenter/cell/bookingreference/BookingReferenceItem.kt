/*
 * Holds the data for one booking-reference row; the airline handler decides whether the reference
 * is shown.
 */
package org.dorrolio.tpa.features.yourflights.presenter.cell.bookingreference

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.components.repository.flights.airlines.model.AirlineHandler

data class BookingReferenceItem(
        override val id: Int,
        val bookingReference: String,
        val airlineHandler: AirlineHandler
): RecyclerItem
