/*
 * Declares conversions from stored itineraries and repository journeys into flight list items,
 * either for a whole list or for one journey with a caller-given id.
 */
package org.dorrolio.tpa.app.usecase.flights

import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.flights.model.RepoJourney

interface FlightDetailsItemConverterUseCase {
    fun convertFlightDetailsResponseToRecyclerItem(flightItineraryList: List<FlightItinerary>): List<FlightDetailsItem>
    fun convertRepoJourneysToRecyclerItem(journeysList: List<RepoJourney>): List<FlightDetailsItem>
    fun convertJourneyToFlightDetailsItem(id: Int, repoJourney: RepoJourney): FlightDetailsItem
}
