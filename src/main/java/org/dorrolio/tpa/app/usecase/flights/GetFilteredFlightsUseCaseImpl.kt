/*
 * Builds the flight-and-test list for either the upcoming or the past view from stored journeys.
 * getFilteredFlights turns the callback-style Either from getJourneys into a suspending result
 * through createContextualSuspend: a failure goes to the continuation through onFailurePass, and a
 * success launches a coroutine on the given scope that filters the journeys and resumes with
 * Success. The filtering step gets test results for all journeys, orders them by departure, groups
 * them by booking and then keeps one side of the isPast24Hours split.
 */
package org.dorrolio.tpa.app.usecase.flights

import java.time.OffsetDateTime
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.flights.model.RepoJourney
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.core.extensions.toEpochMilli
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.usecase.isPast24Hours
import org.koin.core.component.inject

class GetFilteredFlightsUseCaseImpl : GetFilteredFlightsUseCase {

    private val getStoredFlightsUseCase: GetStoredFlightsUseCase by inject()

    private val getTravelStatusForFlightsUseCase: GetTravelStatusForFlightsUseCase by inject()

    override suspend fun getFilteredFlights(upcomingSelected: Boolean): Either<RuntimeFailure, List<FlightAndTestDetailsItem>> {
        return createContextualSuspend { scope, continuation ->
            getStoredFlightsUseCase
                .getJourneys()
                .onFailurePass(continuation)
                .onSuccess { journeys ->
                    scope.launch {
                        // The resume is inside scope.launch so that the suspending filter step has
                        // a coroutine to run in; the caller stays suspended until this resume
                        // runs.
                        continuation.resume(
                            Either.Success(
                                getFilteredTestResultsForAllFlights(
                                    journeys,
                                    upcomingSelected
                                )
                            )
                        )
                    }
                }
        }
    }

    private suspend fun getFilteredTestResultsForAllFlights(
        journeysList: List<RepoJourney>,
        upcomingSelected: Boolean
    ): List<FlightAndTestDetailsItem> {
        // groupBy keeps keys in first-seen order and items in their sorted order, so after flatten
        // each booking's flights sit together, ordered by earliest departure, e.g. A 10:00, B
        // 11:00, A 12:00 becomes A 10:00, A 12:00, B 11:00.
        val filteredTestResultsForAllFlights =
            getTravelStatusForFlightsUseCase.getTestResultsForAllFlights(journeysList)
                .sortedBy(::dateTimeDepartureConverter).groupBy { it.bookingReference }
                .values.flatten()

        // The two branches use opposite conditions, so for a given moment each item appears in
        // exactly one of the two views.
        return if (upcomingSelected) {
            filteredTestResultsForAllFlights.filter { !isPast24Hours(it.dateTimeDeparture) }
        } else {
            filteredTestResultsForAllFlights.filter { isPast24Hours(it.dateTimeDeparture) }
        }
    }

    /**
     * The sort key is the departure string, read as LOCAL_ISO_DATE_TIME, converted with the
     * current time as reference and turned into epoch milliseconds.
     */
    private fun dateTimeDepartureConverter(it: FlightAndTestDetailsItem): Long {
        val date: String = it.toFlightDetailsItem().dateTimeDeparture
        val dateConvertedToLong = date.let {
            DateTimeConverter().from(DateTimePattern.LOCAL_ISO_DATE_TIME)
                .to(DateTimePattern.LONG)
                .convertToDate(it, OffsetDateTime.now()).toEpochMilli()
        }
        return dateConvertedToLong
    }
}
