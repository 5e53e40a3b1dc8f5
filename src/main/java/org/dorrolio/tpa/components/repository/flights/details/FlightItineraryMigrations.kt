/*
 * Repairs flight itineraries that hold a flight with no marketing carrier name: isNeeded checks
 * whether any exist, and migrate rebuilds each affected itinerary through FlightNameMapper, stores
 * it via FlightDao and leaves the others unchanged.
 */
package org.dorrolio.tpa.components.repository.flights.details

import org.dorrolio.tpa.components.local.database.FlightDao
import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.base.DynamicMigration
import org.koin.core.component.inject

class FlightItineraryMigrations : DynamicMigration<List<FlightItinerary>> {
    /**
     * Koin resolves these lazily, on first access rather than at construction.
     */
    private val flightNameMapper: FlightNameMapper by inject()
    private val flightDao: FlightDao by inject()

    // True when some itinerary contains a flight with an empty marketing carrier name
    override fun isNeeded(model: List<FlightItinerary>): Boolean {
        return model.any { itinerary: FlightItinerary ->
            itinerary.flightList.any { flight: Flight ->
                flight.carriers.marketing.name.isEmpty()
            }
        }
    }

    override suspend fun migrate(model: List<FlightItinerary>): List<FlightItinerary> {
        return model.map { itinerary: FlightItinerary ->
            if (itinerary.flightList.any { it.carriers.marketing.name.isEmpty() }) {
                flightNameMapper.map(itinerary).also {
                    // Saves run one by one during mapping, so if a save throws, earlier
                    // itineraries stay saved and no list is returned.
                    flightDao.saveFlightItinerary(it)
                }
            } else {
                itinerary
            }
        }
    }
}
