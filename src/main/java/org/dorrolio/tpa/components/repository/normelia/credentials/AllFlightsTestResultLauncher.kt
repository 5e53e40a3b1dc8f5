/*
 * Pairs each flight itinerary with the test credential of the active account that fits its
 * departure, and resumes the caller's continuation with the whole list. The result of the
 * active-account lookup goes to onFailurePass with the continuation, and the success branch runs
 * in a coroutine launched on the given scope. The two passport credential types are read from
 * normeliaDao once, and repository.getTestForTheFlight then picks one credential per itinerary.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class AllFlightsTestResultLauncher(
    private val repository: NormeliaCredentialsRepositoryImpl,
    private val flightDetailsItemList: List<FlightItinerary>,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        continuation: CancellableContinuation<Either<RuntimeFailure, List<TestResultAndFlightItinerary>>>,
    ) {
        repository.activeAccount
            .onFailurePass(continuation)
            .onSuccessLaunch(scope) { activeAccount ->
                val testCredentials =
                    repository
                        .normeliaDao
                        .getAllTestCredentials(
                            activeAccount,
                            *arrayOf(
                                "Passport Credential",
                                "MRZ Passport Credential",
                            ),
                        )
                // The credential list is fetched once and shared by every itinerary, and orEmpty
                // turns a null list into an empty one, so every entry then gets a null test
                // result.
                continuation.resume(
                    Either.Success(
                        flightDetailsItemList.map { flightDetails ->
                            val testCredential =
                                repository.getTestForTheFlight(
                                    testCredentials.orEmpty(),
                                    flightDetails.flightList.first().airports.originDeparture.scheduledDepartureLocalDatetime,
                                )
                            // An itinerary with no matching credential is still kept with a null
                            // result, so the output has the same size and order as
                            // flightDetailsItemList.
                            TestResultAndFlightItinerary(
                                testCredential?.let {
                                    // The offer supplies the attributes and messageId, and the
                                    // credential itself supplies the userId that goes to the
                                    // mapper.
                                    val offer = it.toCredentialOffer()
                                    TestResultAttributesMapper(offer.attributes, it.userId, offer.messageId).map()
                                },
                                flightDetails,
                            )
                        },
                    ),
                )
            }
    }
}
