/*
 * Sorts flight itineraries chronologically by converting the local ISO scheduled departure of each
 * itinerary's first flight into the LONG pattern and comparing the two converted values.
 */
package org.dorrolio.tpa.components.repository.flights.details

import java.time.OffsetDateTime
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern

// Orders itineraries by the scheduled departure of their first flight
class FlightItineraryDateComparator : Comparator<FlightItinerary>{
    /**
     * An itinerary with an empty flightList makes first() throw, and compareValues orders a null
     * converted value before any non-null one.
     */
    override fun compare(first: FlightItinerary, second: FlightItinerary): Int = compareValues(
        first.flightList.first().airports.originDeparture.scheduledDepartureLocalDatetime.run {
            DateTimeConverter()
                .from(DateTimePattern.LOCAL_ISO_DATE_TIME)
                .to(DateTimePattern.LONG).convertToDate(this, OffsetDateTime.now())
        },
        second.flightList.first().airports.originDeparture.scheduledDepartureLocalDatetime.run {
            DateTimeConverter()
                .from(DateTimePattern.LOCAL_ISO_DATE_TIME)
                .to(DateTimePattern.LONG).convertToDate(this, OffsetDateTime.now())
        }
    )
}
