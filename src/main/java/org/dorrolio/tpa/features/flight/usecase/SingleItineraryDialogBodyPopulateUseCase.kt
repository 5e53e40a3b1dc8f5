/*
 * Builds the styled body text of a dialog for one flight itinerary. The itinerary is converted
 * into display items, and each item's flight code, route and departure date and time fill a
 * caller-chosen string resource. The formatted results are stacked into one spannable text.
 */
package org.dorrolio.tpa.features.flight.usecase

import android.content.Context
import android.text.SpannableStringBuilder
import org.dorrolio.tpa.R
import org.dorrolio.tpa.app.format.DateToDayMonthYearFormatter
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.app.usecase.flights.FlightDetailsItemConverterUseCase
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.koin.core.component.inject

class SingleItineraryDialogBodyPopulateUseCase : BaseUseCase {

    private val flightDetailsItemConverterUseCase: FlightDetailsItemConverterUseCase by inject()
    private val dateToDayMonthYearFormatter: DateToDayMonthYearFormatter by inject()
    private val styleTagFormatter: StyleTagFormatter by inject()

    /**
     * The `body` argument must be a string resource ID that takes five format arguments in this
     * order: flight code, origin, destination, departure date and departure time.
     */
    fun getBody(context: Context, body: Int, flightItinerary: FlightItinerary): SpannableStringBuilder  {
        val spannableStringBuilder = SpannableStringBuilder()
        // The single itinerary is wrapped in a list to reuse the list converter, which may return
        // zero, one or several items; an empty result gives an empty builder.
        flightDetailsItemConverterUseCase.convertFlightDetailsResponseToRecyclerItem(listOf(flightItinerary)).forEach {
            // The airline code and flight number are joined through a resource. The departure
            // date-time is reformatted from the local ISO date-time pattern to the short time
            // pattern.
            spannableStringBuilder.append(styleTagFormatter.format(context.resources.getString(
                    body,
                    context.resources.getString(
                            R.string.general_add_two_strings_no_space,
                            it.airlineCode, it.flightNumber
                    ),
                    it.originName,
                    it.destinationName,
                    dateToDayMonthYearFormatter.formatLocalDateTimeToMonthNameYearWithOrdinals(it.dateTimeDeparture),
                    DateTimeConverter().from(DateTimePattern.LOCAL_ISO_DATE_TIME).to(DateTimePattern.LOCAL_SHORT_TIME).convert(it.dateTimeDeparture, it.dateTimeDeparture)
            )))
            // A separator follows every item, including the last one, so the text always ends with
            // a line break whenever there is at least one item.
            spannableStringBuilder.append(System.lineSeparator())
        }

        return spannableStringBuilder
    }
}
