/*
 * Builds a fallback list on failure: each stored journey becomes an item with default style, no
 * credentials and no reasons, then the continuation resumes.
 */
package org.dorrolio.tpa.app.usecase.flights

import kotlinx.coroutines.CancellableContinuation

import org.dorrolio.tpa.core.additions.resumeOnce
import org.dorrolio.tpa.core.models.RuntimeFailure

class TestResultsWithFlightItemsCallback(private val owner:TestResultsWithFlightLambda,
    private val continuation: CancellableContinuation<List<FlightAndTestDetailsItem>>
) : (RuntimeFailure) -> Unit {
    /**
     * The failure itself is not read.
     */
    override fun invoke(failure: RuntimeFailure) {
        // The list position of each journey is passed to the converter along with the journey.
        val testResultsWithFlightItems = owner.useCase.journeysList.mapIndexed { index, journey ->
            owner.useCase.flightDetailsItemConverter.convertJourneyToFlightDetailsItem(index, journey)
        }.map {
            it.toFlightAndTestDetailsItem(
                owner.useCase.getStyle(
                    TestResultStyleForStored.DEFAULT,
                    it.dateTimeDeparture
                ),
                null,
                it.segmentId,
                emptyList()
            )
        }
        continuation.resumeOnce(testResultsWithFlightItems)
    }
}
