/*
 * Turns an ok-to-travel status response into one flight and test item per entry, then hands them
 * and the owner's health credentials to the use case's ok-to-travel update.
 */
package org.dorrolio.tpa.app.usecase.flights

import kotlinx.coroutines.CancellableContinuation

import org.dorrolio.tpa.components.repository.oktotravel.status.RepoOkToTravelStatus

class TestResultsWithFlightStatusCallback(private val owner:TestResultsWithFlightLambda,
    private val continuation: CancellableContinuation<List<FlightAndTestDetailsItem>>
) : ((RepoOkToTravelStatus) -> Unit) {
    override fun invoke(repoStatus: RepoOkToTravelStatus) {
        // Entries are indexed in map order; an entry with a status is styled from its result code,
        // which must match a TestResultStyleForStored name or valueOf throws.
        val resultsWithFlight = repoStatus.map.entries.mapIndexed { index, status ->
            status.value?.let { okToTravelStatus ->
                val testResultStyleForStored = TestResultStyleForStored.valueOf(okToTravelStatus.resultCode)
                // first throws NoSuchElementException when no stored journey has the status's
                // journey id.
                val journey = owner.useCase.journeysList.first { if(okToTravelStatus.journeyId == it.id) true else false}

                val style = owner.useCase.getStyle(testResultStyleForStored, journey.flightSegments.first().airports.originDeparture.scheduledDepartureLocalDatetime)
                owner.useCase.flightDetailsItemConverter.convertJourneyToFlightDetailsItem(index, journey).toFlightAndTestDetailsItem(
                    style, okToTravelStatus.credentialIds, okToTravelStatus.journeyId, okToTravelStatus.reasons, okToTravelStatus.okToTravelStatusChanged
                )
            } ?: kotlin.run {
                // No status: use the journey whose segments reference this journey id
                val journey = owner.useCase.journeysList.first { if(status.key in it.flightSegments.map { it.journey?.id } ) true else false}
                // Entries without a status get no style or credentials, the map key as id and no
                // reasons.
                owner.useCase.flightDetailsItemConverter.convertJourneyToFlightDetailsItem(index, journey).toFlightAndTestDetailsItem(null, null, status.key, emptyList())
            }
        }

        owner.useCase.updateOkToTravel(resultsWithFlight, owner.healthCredentials, continuation)
    }
}
