/*
 * Defines the suspending contract for reading and storing flight itineraries, where every read
 * returns an Either that holds a RuntimeFailure when it fails.
 */
package org.dorrolio.tpa.components.repository.flights.details

import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.flights.airlines.model.GetFlightsQuery
import org.dorrolio.tpa.core.models.RuntimeFailure

interface FlightsDetailsRepository {
    suspend fun getStoredFlightItineraries(): Either<RuntimeFailure, List<FlightItinerary>>
    /**
     * A null success value lets callers tell "no itinerary for this reference" apart from a failed
     * read.
     */
    suspend fun getFlightItinerary(bookingRef: String): Either<RuntimeFailure, FlightItinerary?>
    suspend fun getFlightDetails(
        flightsQuery: GetFlightsQuery,
        userId: String? = null
    ): Either<RuntimeFailure, List<FlightItinerary>>

    suspend fun getFlightSegmentFor(segmentId: String): Either<RuntimeFailure, Flight?>
    /**
     * Unlike the reads, storing returns nothing, so a failure here is not reported through Either.
     */
    suspend fun storeFlightItinerary(flightItinerary: FlightItinerary)
    suspend fun getTestResultFlight(testTakenDate: String?): Either<RuntimeFailure, FlightItinerary?>
}
