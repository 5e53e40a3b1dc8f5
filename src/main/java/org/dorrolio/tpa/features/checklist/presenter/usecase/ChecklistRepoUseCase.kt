/*
 * Builds a booking's checklist page data. It loads the booking's flights and derives a travel-pass
 * status from the first flight's stored test results. That status is written back into the stored
 * checklist, and the checklist's documents become list cells followed by one add-document cell.
 * getChecklistData runs these stages as nested Either callbacks: a failure at any stage goes
 * straight to the suspended continuation through onFailurePass, and a success launches the next
 * stage in the same scope. getTravelPassData and the private helpers turn itineraries into
 * journeys and test-result styles into document statuses.
 */
package org.dorrolio.tpa.features.checklist.presenter.usecase

import kotlin.coroutines.resume
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.format.DateToDayMonthYearFormatter
import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.app.usecase.flights.FlightAndTestDetailsItem
import org.dorrolio.tpa.app.usecase.flights.FlightDetailsItemConverterUseCase
import org.dorrolio.tpa.app.usecase.flights.GetFlightsUseCase
import org.dorrolio.tpa.app.usecase.flights.GetTravelStatusForFlightsUseCase
import org.dorrolio.tpa.app.usecase.flights.TestResultStyleForStored
import org.dorrolio.tpa.components.local.checklist.ChecklistDocumentStatus
import org.dorrolio.tpa.components.local.checklist.ChecklistDocumentType
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.checklist.ChecklistRepo
import org.dorrolio.tpa.components.repository.flights.airlines.model.AirlineHandler
import org.dorrolio.tpa.components.repository.flights.airlines.model.GetFlightsQuery
import org.dorrolio.tpa.components.repository.flights.model.RepoJourney
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.features.checklist.presenter.adapter.cell.flightadddocument.FlightAddDocumentItem
import org.dorrolio.tpa.features.checklist.presenter.mapper.ChecklistRepoListMapper
import org.dorrolio.tpa.features.checklist.presenter.model.ChecklistPageData
import org.koin.core.component.inject

/**
 * Every dependency is a Koin inject delegate, so each one is resolved lazily the first time it is
 * read, and a Koin context must exist by then.
 */
class ChecklistRepoUseCase : BaseUseCase {

    internal val dateToDayMonthYearFormatter: DateToDayMonthYearFormatter by inject()

    //Flight case dependencies
    internal val getFlightsUseCase: GetFlightsUseCase by inject()

    internal val flightDetailsItemConverterUseCase: FlightDetailsItemConverterUseCase by inject()

    //Checklist dependencies
    internal val checklistRepo: ChecklistRepo by inject()
    internal val checklistRepoListMapper: ChecklistRepoListMapper by inject()
    private val getTravelStatusForFlightsUseCase: GetTravelStatusForFlightsUseCase by inject()

    /**
     * The result is whatever the reached stage passes to the continuation: a validation error for
     * a null booking reference, the first failure from the flight, travel-status or checklist
     * lookups, or the finished ChecklistPageData.
     */
    suspend fun getChecklistData(
        departDate: Long,
        airlineCode: String?,
        bookingReference: String?,
    ): Either<RuntimeFailure, ChecklistPageData> = createContextualSuspend { scope, continuation ->
        // if booking reference is null, we cannot get the list of flights
        if (bookingReference == null) {
            continuation.resume(
                RepoErrorConstants.validationMapperError(
                    listOf("bookingReference is null"),
                    Exception(),
                )
            )
            // Returning here stops the flight lookup from starting after the continuation has
            // already been resumed with the validation error.
            return@createContextualSuspend
        }

        val date = dateToDayMonthYearFormatter.timeInZuluFormatForFlights(departDate)
        // A null airline code is passed on through orEmpty, while the booking reference is known
        // to be non-null at this point.
        val query = GetFlightsQuery(airlineCode.orEmpty(), date, bookingReference)
        getFlightsUseCase.getFlights(query)
            .onFailurePass(continuation)
            .onSuccessLaunch(scope) { flightItineraryList ->
                // the first itinerary is the flight associated to the checklist
                val itinerary: FlightDetailsItem? =
                    flightDetailsItemConverterUseCase.convertFlightDetailsResponseToRecyclerItem(flightItineraryList)
                        .firstOrNull()

                // The travel status is derived from the whole itinerary list, while the itinerary
                // cell above uses only the first converted item, which may be null.
                getTravelPassData(flightItineraryList)
                    .onFailurePass(continuation)
                    .onSuccessLaunch(scope) { checklistTravelPassData ->
                        checklistRepo.get(bookingReference)
                            .onFailurePass(continuation)
                            .onSuccessLaunch(scope) { checklist ->
                                val oldTravelPassDocument =
                                    checklist.documents.first { it.type == ChecklistDocumentType.TRAVEL_PASS }

                                // The lookup above needs a TRAVEL_PASS document in the checklist,
                                // since first throws NoSuchElementException otherwise. A stored
                                // ADDED status is never overwritten. For example, stored
                                // NOT_UPLOADED with computed FAILED is replaced and saved, but
                                // stored ADDED with computed FAILED keeps the checklist as loaded.
                                val updatedChecklist = if (oldTravelPassDocument.status != ChecklistDocumentStatus.ADDED &&
                                    oldTravelPassDocument.status != checklistTravelPassData.status
                                ) {
                                    // Only the travel-pass entry is swapped, so the other
                                    // documents keep their order and values.
                                    val newDocumentList =
                                        checklist.documents.map { localChecklistDocument ->
                                            if (localChecklistDocument.type == ChecklistDocumentType.TRAVEL_PASS) {
                                                oldTravelPassDocument.copy(status = checklistTravelPassData.status)
                                            } else {
                                                localChecklistDocument
                                            }
                                        }
                                    val newChecklist = checklist.copy(documents = newDocumentList)
                                    // The new status is persisted so the next load compares
                                    // against it and skips the write when nothing changed.
                                    checklistRepo.set(newChecklist)
                                    newChecklist
                                } else {
                                    checklist
                                }

                                // The cells come from the possibly updated documents, so the page
                                // shows the new travel-pass status on this same load.
                                val checklistItemMutableList =
                                    checklistRepoListMapper.map(updatedChecklist.documents).toMutableList<RecyclerItem>()

                                // Add the "Add Document" cell to the list
                                val lastId = checklistItemMutableList.lastOrNull()?.id ?: -1
                                // The extra cell takes the next id after the last cell. For
                                // example, a last id of 3 gives 4, and an empty list gives -1 + 1
                                // = 0.
                                checklistItemMutableList.add(FlightAddDocumentItem(id = lastId + 1))

                                // The destination name is read from the checklist as loaded, which
                                // matches the updated copy because only its documents change.
                                val checklistPageData = ChecklistPageData(
                                    checklist.destinationCityName,
                                    checklistItemMutableList,
                                    itinerary,
                                    checklistTravelPassData.resultIds.toTypedArray(),
                                    checklistTravelPassData.journeyId,
                                )
                                continuation.resume(Either.Success(checklistPageData))
                            }
                    }
            }
    }

    /**
     * Resolves with the first entry's result message ids, journey id and derived status, or with a
     * no-entry error when getTestResultsForAllFlights returns nothing for the mapped journeys.
     */
    internal suspend fun getTravelPassData(
        flightItineraryList: List<FlightItinerary>,
    ): Either<RuntimeFailure, ChecklistTravelPassData> {
        return createContextualSuspend { _, continuation ->
            val repoJourneyList = mapItineraryListToJourney(flightItineraryList)
            val flightAndTestDetailsItem =
                getTravelStatusForFlightsUseCase.getTestResultsForAllFlights(repoJourneyList).firstOrNull()
            val testResultMessageIds = flightAndTestDetailsItem?.testResultMessageIds
            // Without the flight's travel status the whole checklist load fails, because
            // getChecklistData passes this failure straight to its caller.
            if (flightAndTestDetailsItem == null) {
                continuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
            } else {
                val status = flightAndTestDetailsItem.getStatus()
                // When the entry has no journey id, the booking reference is used in its place.
                val journeyId = flightAndTestDetailsItem.journeyId
                    ?: flightAndTestDetailsItem.bookingReference
                continuation.resume(
                    Either.Success(
                        ChecklistTravelPassData(
                            testResultMessageIds.orEmpty(),
                            journeyId,
                            status
                        )
                    )
                )
            }
        }
    }

    /**
     * Missing or empty result ids give NOT_UPLOADED whatever the stored style is. Only entries
     * with at least one result id are mapped by style.
     */
    private fun FlightAndTestDetailsItem.getStatus(): ChecklistDocumentStatus {
        return if (testResultMessageIds.isNullOrEmpty()) {
            ChecklistDocumentStatus.NOT_UPLOADED
        } else {
            mapResultToStatus(testResultStyle)
        }
    }

    /**
     * Itineraries with no flights, or whose first flight has no journey, are dropped. The journey
     * fields come from the first flight, but flightSegments keeps the itinerary's whole flight
     * list.
     */
    private fun mapItineraryListToJourney(flightItineraryList: List<FlightItinerary>): List<RepoJourney> {
        return flightItineraryList.mapNotNull { flightItinerary ->
            val airlineHandler = AirlineHandler.valueOf(flightItinerary.handler ?: "INTERNAL")
            val flight = flightItinerary.flightList.firstOrNull()
            val flightJourney = flight?.journey
            if (flight == null || flightJourney == null) return@mapNotNull null
            RepoJourney(
                id = flightJourney.id,
                index = flightJourney.index,
                totalSegments = flightJourney.totalSegments,
                bookingRef = flightItinerary.bookingRef,
                airlineHandler = airlineHandler,
                stops = flightJourney.stops,
                flightSegments = flightItinerary.flightList
            )
        }
    }

    /**
     * Each past style maps to the same status as its current counterpart. Both DEFAULT styles and
     * a null style give NOT_UPLOADED, and only the SUCCESS styles give ADDED, the one status
     * getChecklistData never overwrites.
     */
    private fun mapResultToStatus(result: TestResultStyleForStored?): ChecklistDocumentStatus {
        return when (result) {
            null -> ChecklistDocumentStatus.NOT_UPLOADED
            TestResultStyleForStored.FAILURE,
            TestResultStyleForStored.FAILURE_PAST,
            -> ChecklistDocumentStatus.FAILED

            TestResultStyleForStored.SUCCESS,
            TestResultStyleForStored.SUCCESS_PAST,
            -> ChecklistDocumentStatus.ADDED

            TestResultStyleForStored.CONDITIONAL,
            TestResultStyleForStored.CONDITIONAL_PAST,
            -> ChecklistDocumentStatus.FAILED_CONDITIONAL

            TestResultStyleForStored.DEFAULT,
            TestResultStyleForStored.DEFAULT_PAST,
            -> ChecklistDocumentStatus.NOT_UPLOADED
        }
    }
}
