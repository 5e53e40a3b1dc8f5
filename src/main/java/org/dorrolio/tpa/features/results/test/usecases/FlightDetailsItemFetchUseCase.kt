/*
 * Fetches a single journey by id from the injected JourneyRepository. It reports the outcome
 * through a callback instead of a return value. The callback gets either the repository failure
 * unchanged or a success holding the first journey returned.
 */
package org.dorrolio.tpa.features.results.test.usecases

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.flights.journeys.JourneyFetchParams
import org.dorrolio.tpa.components.repository.flights.journeys.JourneyRepository
import org.dorrolio.tpa.components.repository.flights.model.RepoJourney
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class FlightDetailsItemFetchUseCase() : BaseUseCase {

    /**
     * Resolved lazily by Koin on first access, so a missing JourneyRepository binding fails at the
     * first fetch, not at construction.
     */
    private val journeyRepository: JourneyRepository by inject()

    /**
     * Suspends until the repository answers, then calls the callback in the calling coroutine's
     * context.
     */
    suspend fun getFlightDetailsData(
        journeyId: String,
        travelDataCallback: (Either<RuntimeFailure, RepoJourney>) -> Unit
    ) {
        journeyRepository.get(JourneyFetchParams(listOf(journeyId)))
            .onFailurePass(travelDataCallback)
            .onSuccess {
                // Only the first journey is passed on; an empty list is reported as no entry found.
                travelDataCallback.invoke(
                    it.firstOrNull()?.let { journey -> Either.Success(journey) }
                        ?: RepoErrorConstants.sqlNoEntryFoundError(Exception())
                )
            }
    }
}
