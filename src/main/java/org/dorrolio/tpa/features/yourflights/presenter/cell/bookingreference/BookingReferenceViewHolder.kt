/*
 * Sets the booking-reference header text. For the COLLINS handler, the reference is inserted into
 * a string resource and passed to StyleTagFormatter with the hyperlink text appearance from the
 * theme. For any other handler the text is cleared.
 */
package org.dorrolio.tpa.features.yourflights.presenter.cell.bookingreference

import com.google.android.material.textview.MaterialTextView
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.components.repository.flights.airlines.model.AirlineHandler
import org.dorrolio.tpa.features.flights.databinding.BookingRefHeaderBinding
import org.dorrolio.tpa.flights.R

class BookingReferenceViewHolder(private val binding: BookingRefHeaderBinding) : BaseViewHolder<BookingReferenceItem>(binding) {

    override fun onBind(item: BookingReferenceItem, listener: ((type: Int, item: RecyclerItem) -> Unit)?) {
       if(item.airlineHandler == AirlineHandler.COLLINS) {
           binding.flightsBookingRefHeader.apply {
               val formatter = StyleTagFormatter(binding.flightsBookingRefHeader.context)
               // The booking reference is the format argument of the header string resource.
               val value = this@BookingReferenceViewHolder.resources.getString(R.string.flights_booking_reference_header, item.bookingReference)
               text = formatter.format(value, context.theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDarkest))
           }
       }else{
          // Holders are reused, so clearing the text stops a recycled view from showing another
          // item's reference.
          binding.flightsBookingRefHeader.text = ""

       }
    }
}
