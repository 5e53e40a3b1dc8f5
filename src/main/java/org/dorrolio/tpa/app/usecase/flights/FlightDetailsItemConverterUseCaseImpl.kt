/*
 * Turns flight data into flat lists of FlightDetailsItem for a list display, from either booked
 * itineraries or repository journeys. In the itinerary path, each Flight in each itinerary becomes
 * one item, and ids run in sequence across the whole input. In the journey path, each RepoJourney
 * becomes one item: departure details come from its first segment and arrival details from its
 * last. Both paths use the injected formatter for the display date strings and set
 * addedRequiredDocuments to false.
 */
package org.dorrolio.tpa.app.usecase.flights

import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.app.format.DateToDayMonthYearFormatter
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.flights.airlines.model.AirlineHandler
import org.dorrolio.tpa.components.repository.flights.model.RepoJourney
import org.koin.core.component.inject

class FlightDetailsItemConverterUseCaseImpl : BaseUseCase, FlightDetailsItemConverterUseCase {

    /**
     * Koin resolves this lazily on first access, and both conversion paths share it to build the
     * departure and arrival display strings.
     */
    private val dateToDayMonthYearFormatter: DateToDayMonthYearFormatter by inject()

    override fun convertFlightDetailsResponseToRecyclerItem(flightItineraryList: List<FlightItinerary>): List<FlightDetailsItem> {
        val items = mutableListOf<FlightDetailsItem>()
        // The counter is not reset per itinerary, so two itineraries holding 2 and 3 flights give
        // ids 0 to 4 in input order.
        var index = 0
        // A null handler falls back to the name "INTERNAL". Enum valueOf throws
        // IllegalArgumentException for any name that matches no AirlineHandler constant, and that
        // aborts the whole conversion.
        flightItineraryList.forEach { itinerary ->
            itinerary.flightList.forEach { flight ->
                items.add(
                        convertFlightSegmentToFlightDetailsItem(
                                index++,
                                itinerary.bookingRef,
                                flight,
                                AirlineHandler.valueOf(itinerary.handler ?: "INTERNAL")))
            }
        }
        return items
    }

    override fun convertRepoJourneysToRecyclerItem(journeysList: List<RepoJourney>): List<FlightDetailsItem> {
        val items = mutableListOf<FlightDetailsItem>()
        // Ids start at 0 and follow the order of journeysList, one per journey.
        var index = 0
        journeysList.forEach { journeys ->
            items.add(
                convertJourneyToFlightDetailsItem(
                index++,
                journeys,
            ))

        }
        return items
    }

   /**
    * Collapses a journey of any number of segments into one item. Carrier, flight number and
    * origin come from the first segment, while arrival time and destination come from the last.
    * first() and last() throw NoSuchElementException when flightSegments is empty. Stops are
    * copied from the journey rather than counted from segments.
    */
   override fun convertJourneyToFlightDetailsItem(
        id: Int,
        repoJourney: RepoJourney,
    ): FlightDetailsItem =
        FlightDetailsItem(
            id = id,
            bookingReference = repoJourney.bookingRef,
            airlineCode =repoJourney.flightSegments.first().carriers.marketing.code,
            flightNumber = repoJourney.flightSegments.first().carriers.marketing.flightNumber,
            airlineName = repoJourney.flightSegments.first().carriers.marketing.name,
            dateTimeDeparture = repoJourney.flightSegments.first().airports.originDeparture.scheduledDepartureLocalDatetime,
            dateTimeArrival = repoJourney.flightSegments.last().airports.destination.scheduledArrivalLocalDatetime,
            originCode = repoJourney.flightSegments.first().airports.originDeparture.code,
            originName = repoJourney.flightSegments.first().airports.originDeparture.cityName,
            destinationCode = repoJourney.flightSegments.last().airports.destination.code,
            destinationName = repoJourney.flightSegments.last().airports.destination.cityName,
            dateTimeDepartureDisplay =  dateToDayMonthYearFormatter.formatLocalDateTimeToMonthNameYearTime(repoJourney.flightSegments.first().airports.originDeparture.scheduledDepartureLocalDatetime),
            dateTimeArrivalDisplay = dateToDayMonthYearFormatter.formatLocalDateTimeToMonthNameYearTime(repoJourney.flightSegments.last().airports.destination.scheduledArrivalLocalDatetime),
            segmentId = repoJourney.id,
            numberOfStops = repoJourney.stops,
            airlineHandler = repoJourney.airlineHandler,
            addedRequiredDocuments = false,
        )


    /**
     * Maps one Flight with the booking reference and handler of its itinerary. segmentId is null
     * when the flight has no journey attached.
     */
    private fun convertFlightSegmentToFlightDetailsItem(
        flightSequence: Int,
        bookingReferenceNumber: String,
        flightSegment: Flight,
        airlineHandler: AirlineHandler
    ): FlightDetailsItem =
        FlightDetailsItem(
            id = flightSequence,
            bookingReference = bookingReferenceNumber,
            airlineCode = flightSegment.carriers.marketing.code,
            flightNumber = flightSegment.carriers.marketing.flightNumber,
            airlineName = flightSegment.carriers.marketing.name,
            dateTimeDeparture = flightSegment.airports.originDeparture.scheduledDepartureLocalDatetime,
            dateTimeArrival = flightSegment.airports.destination.scheduledArrivalLocalDatetime,
            originCode = flightSegment.airports.originDeparture.code,
            originName = flightSegment.airports.originDeparture.cityName,
            destinationCode = flightSegment.airports.destination.code,
            destinationName = flightSegment.airports.destination.cityName,
            dateTimeDepartureDisplay =  dateToDayMonthYearFormatter.formatLocalDateTimeToMonthNameYearTime(flightSegment.airports.originDeparture.scheduledDepartureLocalDatetime),
            dateTimeArrivalDisplay = dateToDayMonthYearFormatter.formatLocalDateTimeToMonthNameYearTime(flightSegment.airports.destination.scheduledArrivalLocalDatetime),
            segmentId = flightSegment.journey?.id,
            numberOfStops = getNumberOfStops(flightSegment),
            airlineHandler = airlineHandler,
            addedRequiredDocuments = false
        )

    /**
     * Stops are the legs minus one, so 1 leg gives 0 stops and 3 legs give 2. An empty leg list
     * gives -1.
     */
    private fun getNumberOfStops(flightSegment: Flight): Int = flightSegment.flightLegs.size - 1

}
