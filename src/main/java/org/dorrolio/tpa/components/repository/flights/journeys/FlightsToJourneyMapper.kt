package org.dorrolio.tpa.components.repository.flights.journeys

import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.base.RepositoryMapper
import org.dorrolio.tpa.components.repository.flights.airlines.model.AirlineHandler
import org.dorrolio.tpa.components.repository.flights.model.RepoJourney

/**
 * This class is responsible for mapping the database representation of airline journeys, [FlightItinerary], into
 * individual legs, _i.e.,_ [RepoJourney].
 */
class FlightsToJourneyMapper : RepositoryMapper<List<RepoJourney>, FlightItinerary> {

    /**
     * Produces one RepoJourney per distinct journey id. Flights without a journey are dropped and
     * never appear in any result.
     */
    override fun map(model: FlightItinerary): List<RepoJourney> {
        // Create a map from journey id to flight
        // Some of the flights may not have a journey id, so we need to filter them out
        val journeyIdToFlightMap = model.flightList
            .filter { flight: Flight ->
                flight.journey != null
            }.associateBy { flight -> flight.journey?.id }

        // Header fields come from the last flight with each id, because associateBy overwrites
        // earlier ones. Results follow each id's first appearance. valueOf throws if handler names
        // no AirlineHandler constant.
        return journeyIdToFlightMap.map { entry ->
            RepoJourney(
                entry.value.journey?.id ?: "",
                entry.value.journey?.index ?: 0,
                entry.value.journey?.totalSegments ?: 0,
                model.bookingRef,
                AirlineHandler.valueOf(model.handler ?: "INTERNAL"),
                entry.value.journey?.stops ?: 0,
                model.flightList.filter { is_flight_in_journey ->
                    is_flight_in_journey.journey?.id == entry.value.journey?.id
                }
            )
        }
    }
}
