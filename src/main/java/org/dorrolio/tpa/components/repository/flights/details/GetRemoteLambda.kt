/*
 * Fetches itinerary details through IataSdk and turns its callback into a result for a suspended
 * caller. A failure response resumes the continuation with a network error built from the SDK
 * error code and message. A success response is mapped in a coroutine launched in the given scope:
 * each itinerary becomes a FlightItinerary tagged with the user id, and each flight segment
 * becomes a flight carrying the airline name found for its marketing carrier code.
 */
package org.dorrolio.tpa.components.repository.flights.details

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.getItineraryDetails
import org.dorrolio.contactless.services.flights.itinerary.request.ItineraryDetailsRequest
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.flights.airlines.extensions.toFlight
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * userId is stamped on every itinerary and on every flight built from the response.
 */
internal class GetRemoteLambda(private val repository: FlightsDetailsRepositoryImpl,
                      private val itineraryDetailsRequest: ItineraryDetailsRequest,
                      private val userId: String
) {
    suspend fun invoke(scope: CoroutineScope,
                       continuation: CancellableContinuation<Either<RuntimeFailure, List<FlightItinerary>>>) {
        IataSdk.instance.getItineraryDetails(itineraryDetailsRequest) {
            when (it) {
                is ApiResponse.Failure -> continuation.resume(
                    RepoErrorConstants.networkError(
                        it.error.code, it.error.message, Exception()
                    )
                )
                is ApiResponse.Success -> {
                    // Airline names are looked up by suspend calls, so the mapping runs in a coroutine
                    scope.launch {
                        // Segments are mapped one after another, so each airline-name lookup
                        // finishes before the next starts, and the continuation is resumed only
                        // after every itinerary is mapped, keeping the response order.
                        continuation.resume(
                            Either.Success(it.value.itineraryList.map { itinerarySdk ->
                                FlightItinerary(
                                    userId = userId,
                                    bookingRef = itinerarySdk.bookingRef,
                                    handler = itinerarySdk.handler,
                                    flightList = itinerarySdk.flightSegments.map { segment ->
                                        segment.toFlight(
                                            userId,
                                            repository.getAirlineNameForCode(
                                                segment.carriers.marketing.code
                                            )
                                        )
                                    }
                                )
                            })
                        )
                    }
                }
            }
        }
    }
}
