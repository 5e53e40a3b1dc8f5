/*
 * Loads flight itineraries for a query by first turning the query into an itinerary-details
 * request and then fetching remote details for a user id. It also reads and writes itineraries
 * kept through the injected DAOs. Each suspend entry point wraps a callback chain in
 * createContextualSuspend: failures are passed to the continuation as they are, and successes
 * launch the next step in the supplied scope. The request is built straight from the query, or
 * from locally held data when a booking reference is present. Dependencies are resolved through
 * Koin's lazy inject delegate.
 */
package org.dorrolio.tpa.components.repository.flights.details

import kotlin.coroutines.resume
import org.dorrolio.contactless.services.flights.itinerary.request.ItineraryDetailsRequest
import org.dorrolio.tpa.components.local.database.CarriersDao
import org.dorrolio.tpa.components.local.database.DocumentsDao
import org.dorrolio.tpa.components.local.database.FlightDao
import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.BaseRepository
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onComplete
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.onSuccessPass
import org.dorrolio.tpa.components.repository.flights.airlines.model.GetFlightsQuery
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

internal class FlightsDetailsRepositoryImpl : FlightsDetailsRepository, BaseRepository() {

    internal val flightDao: FlightDao by inject()
    internal val documentsDao: DocumentsDao by inject()
    private val carrierDao: CarriersDao by inject()
    internal val flightItineraryMigrations: FlightItineraryMigrations by inject()

    override suspend fun getFlightDetails(
        flightsQuery: GetFlightsQuery,
        userId: String?
    ): Either<RuntimeFailure, List<FlightItinerary>> {
        // The request is resolved first, so a failure to build it ends the call before any account
        // lookup or remote fetch happens.
        return createContextualSuspend { scope, continuation ->
            getItineraryDetailsRequest(flightsQuery)
                .onFailurePass(continuation)
                .onSuccessLaunch(scope) { itineraryDetailsRequest ->
                    // Without a user id the active account is used
                    if (userId == null) {
                        // getActiveAccount comes from BaseRepository. Its failure is passed on as
                        // the result, and getRemote runs only with the account value it yields.
                        getActiveAccount()
                            .onFailurePass(continuation)
                            .onSuccessLaunch(scope) {
                                getRemote(itineraryDetailsRequest, it)
                                    .onFailurePass(continuation)
                                    .onSuccessPass(continuation)
                            }
                    } else {
                        getRemote(itineraryDetailsRequest, userId)
                            .onFailurePass(continuation)
                            .onSuccessPass(continuation)
                    }
                }
        }
    }

    internal suspend fun getRemote(
        itineraryDetailsRequest: ItineraryDetailsRequest,
        userId: String
    ): Either<RuntimeFailure, List<FlightItinerary>> {
        // GetRemoteLambda receives this repository, the request and the user id, and is
        // responsible for resuming the continuation.
        return createContextualSuspend { scope, continuation ->
            GetRemoteLambda(this@FlightsDetailsRepositoryImpl, itineraryDetailsRequest, userId).invoke(scope, continuation)
        }
    }

    internal suspend fun getAirlineNameForCode(code: String): String {
        // A missing carrier falls back to the code itself. For example, a code with no stored
        // carrier is returned unchanged as the display name.
        val carrier = carrierDao.getCarrier(code)
        return carrier?.name ?: code
    }


    internal suspend fun getItineraryDetailsRequest(flightsQuery: GetFlightsQuery): Either<RuntimeFailure, ItineraryDetailsRequest> =
        createContextualSuspend { _, continuation ->
            // Without a booking reference the request is built straight from the query
            if (flightsQuery.bookingReference.isNullOrEmpty()) {
                // Null and empty booking references both take this branch. Only the carrier code
                // and the departure date are filled in, and the three middle fields stay null.
                continuation.resume(
                    Either.Success(
                        ItineraryDetailsRequest(
                            flightsQuery.carrierCode,
                            null,
                            null,
                            null,
                            flightsQuery.departureDate
                        )
                    )
                )
            } else {
                // Whatever getLocal returns, success or failure, resumes this call unchanged.
                getLocal(flightsQuery).onComplete {
                    continuation.resume(it)
                }
            }
        }

    private suspend fun getLocal(flightsQuery: GetFlightsQuery): Either<RuntimeFailure, ItineraryDetailsRequest> {
        return createContextualSuspend { scope, continuation ->
            GetLocalLambda(this@FlightsDetailsRepositoryImpl, flightsQuery).invoke(scope, continuation)
        }
    }

    /**
     * The save is not wrapped in Either, so any exception thrown by saveFlightItinerary is not
     * caught here.
     */
    override suspend fun storeFlightItinerary(flightItinerary: FlightItinerary) {
        flightDao.saveFlightItinerary(flightItinerary)
    }

    override suspend fun getStoredFlightItineraries(): Either<RuntimeFailure, List<FlightItinerary>> {
        return createContextualSuspend { scope, continuation ->
            StoredFlightItinerariesLauncher(this@FlightsDetailsRepositoryImpl)(scope, continuation)
        }
    }

    override suspend fun getFlightItinerary(bookingRef: String): Either<RuntimeFailure, FlightItinerary> {
        // The scope and continuation are handed to a block function that completes the lookup by
        // booking reference.
        return createContextualSuspend { scope, continuation -> getFlightItineraryBlock(bookingRef, scope, continuation) }
    }

    override suspend fun getFlightSegmentFor(segmentId: String): Either<RuntimeFailure, Flight> {
        return createContextualSuspend { scope, continuation -> getFlightSegmentForBlock(segmentId, scope, continuation) }
    }

    override suspend fun getTestResultFlight(
        testTakenDate: String?
    ): Either<RuntimeFailure, FlightItinerary> {
        // A null test date is turned into an empty string before it reaches the launcher.
        return createContextualSuspend { scope, continuation ->
            TestResultFlightLauncher(this@FlightsDetailsRepositoryImpl, testTakenDate.orEmpty())(scope, continuation)
        }
    }
}
