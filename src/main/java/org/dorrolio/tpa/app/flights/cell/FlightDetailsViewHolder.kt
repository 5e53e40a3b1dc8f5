/*
 * Binds a FlightDetailsItem into its row layout, filling the airline, departure date, origin and
 * destination texts. A tap reports the tapped view's id together with the bound item.
 */
package org.dorrolio.tpa.app.flights.cell

import org.dorrolio.tpa.app.R
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.databinding.ItemFlightDetailsBinding
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener

class FlightDetailsViewHolder(private val binding: ItemFlightDetailsBinding) :
    BaseViewHolder<FlightDetailsItem>(binding) {
    override fun onBind(item: FlightDetailsItem, listener: ((Int, RecyclerItem) -> Unit)?) {
        with(binding) {
            // Without a listener the click handler is cleared, so a recycled holder never fires
            // the callback of an item bound earlier.
            listener?.let { itemFlightDetailsView.setOnSingleClickListener { view -> listener(view.id, item) } }
                ?: itemFlightDetailsView.setOnSingleClickListener(null)
            // Airline code and flight number are joined through a shared two-string resource.
            itemFlightAirlineCode.text =
                itemFlightDetailsView.resources.getString(R.string.general_add_two_strings, item.airlineCode, item.flightNumber)
            itemFlightAirlineName.text = item.airlineName
            itemFlightDepartureDate.text = item.dateTimeDepartureDisplay
            itemFlightDestinationCode.text = item.destinationCode
            itemFlightDestinationName.text = item.destinationName
            itemFlightOriginCode.text = item.originCode
            itemFlightOriginName.text = item.originName
        }
    }
}
