/*
 * Fetches the ok-to-travel status for the given health credentials and passport, then resolves the
 * caller's continuation with the flight and test details that the success callback builds.
 */
package org.dorrolio.tpa.app.usecase.flights

import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.components.local.documents.EncryptedPassport
import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess

internal suspend fun GetTravelStatusForFlightsUseCase.getTestResultsWithFlight(
    healthCredentials: List<HealthCredentialAttributes>,
    passport: EncryptedPassport,
    continuation: CancellableContinuation<List<FlightAndTestDetailsItem>>
) {

    okToTravelStatusRepository.get(
        params = getOkToTravelStatusParams(healthCredentials, passport)
    ).onFailure {
        // A failed lookup still resumes the continuation with an empty list, so the suspended
        // caller is not left waiting.
        continuation.resumeWith(Result.success(mutableListOf<FlightAndTestDetailsItem>()))
    }.onSuccess(TestResultsWithFlightStatusCallback(TestResultsWithFlightLambda(this, healthCredentials), continuation))
}
