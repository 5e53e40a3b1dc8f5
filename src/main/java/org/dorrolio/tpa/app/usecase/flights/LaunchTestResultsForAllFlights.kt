/*
 * Fetches health credentials and encrypted passport data, then resumes the continuation with
 * flight and test details, or hands it to the default list builder when passport data fails.
 */
package org.dorrolio.tpa.app.usecase.flights

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope

import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.additions.resumeOnce

suspend fun GetTravelStatusForFlightsUseCase.launchTestResultsForAllFlights(
    scope: CoroutineScope,
    continuation: CancellableContinuation<List<FlightAndTestDetailsItem>>
) {

    // Credentials are fetched first so the success branch can combine them with the passport data.
    val healthCredentials = getAllHealthCredentials()
    val repositoryPassportData = documentsRepository.getEncryptedPassportInformation()
    repositoryPassportData.onFailure {
        offerDefaultFlightAndTestDetailsList(
            continuation
        )
    }.onSuccessLaunch(scope) { passportData ->
        continuation.resumeOnce(
            getTestResultsWithFlight(
                healthCredentials,
                passportData
            )
        )
    }
}
