/*
 * Rebuilds a flight itinerary so that each flight's marketing carrier gets a display name from the
 * carrier repository, while every other field is copied through unchanged. map blocks the calling
 * thread while it runs the suspending lookup once per flight. The repository is resolved lazily
 * through Koin on first use.
 */
package org.dorrolio.tpa.components.repository.flights.details

import kotlinx.coroutines.runBlocking
import org.dorrolio.tpa.components.local.flight.AirlineCarriers
import org.dorrolio.tpa.components.local.flight.AirlineCarriersDetails
import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.base.RepositoryMapper
import org.dorrolio.tpa.components.repository.flights.airlines.CarrierRepository
import org.dorrolio.tpa.components.repository.flights.airlines.model.AirlineHandler
import org.dorrolio.tpa.components.repository.flights.airlines.model.CarrierParams
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.resume

internal class FlightNameMapper : RepositoryMapper<FlightItinerary, FlightItinerary>, KoinComponent {

    private val carrierRepository: CarrierRepository by inject()

    /**
     * runBlocking lets this non-suspending mapper call the suspending name lookup, so the caller
     * waits until every flight has been resolved.
     */
    override fun map(model: FlightItinerary): FlightItinerary = runBlocking {
        // Flights are handled one after another, and each makes its own carrier repository
        // request, so an itinerary of three flights makes three requests.
        val flightList = model.flightList.map { flight ->
            val marktingCode = flight.carriers.marketing.code
            Flight(
                id = flight.id,
                userId = flight.userId,
                type = flight.type,
                journey = flight.journey,
                airports = flight.airports,
                carriers = AirlineCarriers(
                    marketing = AirlineCarriersDetails(
                        code = marktingCode,
                        flightNumber = flight.carriers.marketing.flightNumber,
                        name = getNameForAirline(marktingCode),
                    ),
                    operating = flight.carriers.operating
                ),
                flightLegs = flight.flightLegs,
                actions = flight.actions
            )
        }
        // Only flightList is rebuilt; userId, bookingRef and handler come straight from the input.
        FlightItinerary(
            userId = model.userId,
            bookingRef = model.bookingRef,
            handler = model.handler,
            flightList = flightList
        )
    }

    // Falls back to the code itself when the lookup fails or finds no match.
    private suspend fun getNameForAirline(code: String) = createContextualSuspend { _, continuation ->
        carrierRepository.get(CarrierParams(AirlineHandler.ALL))
            .onFailure {
                continuation.resume(code)
            }.onSuccess {
                // Matching is exact and case-sensitive, and the first match wins: a code of "ba"
                // finds no entry listed as "BA", so the name stays "ba".
                val airline = it.firstOrNull { airline -> airline.code == code }
                val name = airline?.name ?: code
                continuation.resume(name)
            }
    }
}
