/*
 * Refreshes one saved flight booking identified by a segment id. Stored notification data for that
 * segment supplies carrier, departure date and booking reference, which form a query for current
 * flights. The itinerary with the same booking reference is written through the DAO, and
 * notification data is then rewritten for each of its flights using the stored carrier.
 */
package org.dorrolio.tpa.app.flights.worker

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.app.usecase.flights.GetFlightsUseCase
import org.dorrolio.tpa.components.local.database.FlightDao
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.flights.airlines.model.GetFlightsQuery
import org.dorrolio.tpa.components.repository.flights.localnotifications.FlightNotificationData
import org.dorrolio.tpa.components.repository.flights.localnotifications.LocalFlightNotificationParams
import org.dorrolio.tpa.components.repository.flights.localnotifications.LocalFlightNotificationRepository
import org.koin.core.component.inject

class RefreshFlightsUseCase : BaseUseCase {

    /**
     * These three dependencies are supplied by Koin through `by inject`, so they are resolved
     * lazily on first use.
     */
    private val getFlightsUseCase by inject<GetFlightsUseCase>()
    private val flightNotificationRepository: LocalFlightNotificationRepository by inject()
    private val flightDao: FlightDao by inject()

    /**
     * A null segmentId does nothing and returns Unit; coroutineScope does not return until any
     * launched child has finished.
     */
    suspend fun updateFlights(segmentId: String?): Unit = coroutineScope {
        if (segmentId != null) {
            val localFlightParams = LocalFlightNotificationParams(segmentId)
            flightNotificationRepository.get(localFlightParams).onSuccess {
                // `it` is the stored notification data for the segment; this lambda runs only on
                // the success path of the repository result.
                val getFlightsQuery = GetFlightsQuery(it.carrier, it.departureDate, it.bookingRef)

                // The fetch runs as a child of this call, so this function returns after the refresh finishes.
                launch {
                    getFlightsUseCase.getFlights(getFlightsQuery)
                            .onSuccessLaunch(this) { flightItineraryListUpdated ->
                                val flightItineraryUpdated = flightItineraryListUpdated.find { itinerary -> itinerary.bookingRef == it.bookingRef }
                                        ?: return@onSuccessLaunch

                                // Reached only when a fetched itinerary has the stored bookingRef;
                                // otherwise the lambda returns early and neither the database nor
                                // notifications change.
                                flightDao.updateFlightItinerary(flightItineraryUpdated)
                                updateFlightNotificationData(it.carrier, flightItineraryUpdated)
                            }
                }
            }
        }
    }

    /**
     * Writes one FlightNotificationData per flight, with the itinerary's booking reference and the
     * flight's scheduled local departure from its origin; an empty flightList writes nothing.
     */
    private suspend fun updateFlightNotificationData(airlineCode: String, flightItinerary: FlightItinerary) {

        flightItinerary.flightList.forEach { flightDetailsDto ->
            FlightNotificationData(
                    flightDetailsDto.id,
                    airlineCode,
                    flightItinerary.bookingRef,
                    flightDetailsDto.airports.originDeparture.scheduledDepartureLocalDatetime).let {
                flightNotificationRepository.set(it)
            }
        }
    }
}
