/*
 * Builds an itinerary-details request for the query from the passport stored for the active user.
 * It resumes the continuation with that request, or with the no-entry error when no passport is
 * stored.
 */
package org.dorrolio.tpa.components.repository.flights.details

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.contactless.services.flights.itinerary.request.ItineraryDetailsRequest
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.flights.airlines.model.GetFlightsQuery
import org.dorrolio.tpa.core.models.RuntimeFailure

internal suspend fun FlightsDetailsRepositoryImpl.getLocalPassportBlock(
    flightsQuery: GetFlightsQuery,
    continuation: CancellableContinuation<Either<RuntimeFailure, ItineraryDetailsRequest>>,
    activeUser: String
) {
    // A null passport is what selects the failure branch below.
    val passport = documentsDao.getEncryptedPassport(activeUser)
    val response: Either<RuntimeFailure, ItineraryDetailsRequest> =
        passport?.let {
            // Only the given name and surname come from the passport; carrier, booking reference
            // and date come from the query.
            Either.Success(
                ItineraryDetailsRequest(
                    carrier = flightsQuery.carrierCode,
                    bookingRef = flightsQuery.bookingReference,
                    givenName = passport.firstName,
                    surname = passport.lastName,
                    date = flightsQuery.departureDate
                )
            )
        } ?: RepoErrorConstants.sqlNoEntryFoundError(Exception())

    continuation.resume(response)
}
