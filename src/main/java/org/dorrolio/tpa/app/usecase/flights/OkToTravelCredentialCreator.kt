/*
 * Issues OK-to-travel credentials for the journeys fetched under one journey id, then resumes a
 * suspended caller with them or with a failure. A failed fetch is passed straight to the
 * continuation. A successful fetch launches a coroutine in the given scope that requests
 * credentials for each journey, using the flight test item's mapped result style and its reasons.
 * A caller-supplied Ref counter and a local list decide when the result is complete.
 */
package org.dorrolio.tpa.app.usecase.flights

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.credentials.OkToTravelCredentialIssued
import org.dorrolio.tpa.components.repository.flights.journeys.JourneyFetchParams
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.additions.resumeOnce
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class OkToTravelCredentialCreator(
    private val useCase: GetTravelStatusForFlightsUseCase,
    private val journeyId: String,
    private val credentialCount: Ref.IntRef,
    private val flightTestItem: FlightAndTestDetailsItem,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        continuation: CancellableContinuation<Either<RuntimeFailure, List<OkToTravelCredentialIssued>>>,
    ) {
        // Only one journey id is requested, yet the result is a list that may hold several
        // journeys, and each of them is handled.
        useCase
            .journeyRepository
            .get(JourneyFetchParams(listOf(journeyId)))
            .onFailurePass(continuation)
            .onSuccessLaunch(scope) { journeys ->
                // With no journeys there is nothing to issue, so the result is an empty list.
                if (journeys.isEmpty()) continuation.resumeOnce(Either.Success(emptyList()))
                // This list is local to the launched block, while the counter lives in the
                // caller's Ref and keeps its value after this call ends.
                val credentialsIssuedForJourneys = mutableListOf<OkToTravelCredentialIssued>()
                for (journey in journeys) {
                    // Counted before the issue call returns, so the count tracks requests started,
                    // not credentials received.
                    credentialCount.element += 1
                    useCase
                        .issueOkToTravelCredentialsUseCase
                        .issueOkToTravelCredentials(
                            useCase.issueOkToTravelCredentialsUseCase.getOkToTravelRequestData(
                                useCase.getTestResultStyleMapping(flightTestItem.testResultStyle),
                                flightTestItem.reasons,
                                journey
                            )
                        )
                        .onFailurePass(continuation)
                        .onSuccess { credentialsIssued ->
                            credentialsIssuedForJourneys.addAll(credentialsIssued)
                            // For example, with three journeys and a counter starting at zero, the
                            // first two successes see 1 and 2 and do nothing. The third request
                            // raises the counter to 3, so its success resumes the caller with the
                            // credentials of all three journeys.
                            if (credentialCount.element == journeys.size) {
                                // Resume once a credential has been requested for every journey,
                                // with the credentials issued for all of them
                                continuation.resumeOnce(Either.Success(credentialsIssuedForJourneys))
                            }
                        }
                }
            }
    }
}
