/*
 * Fetches the actions attached to a flight itinerary for one trigger, and filters fetched action
 * data down to a trigger. getActions builds ActionsParams and passes the repository's Either,
 * failure or data, straight back. Callers then hand successful data to getActionsForTriggerType;
 * the two methods share no state.
 */
package org.dorrolio.tpa.app.usecase

import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.actions.ActionsParams
import org.dorrolio.tpa.components.repository.actions.ActionsRepository
import org.dorrolio.tpa.components.repository.actions.RepositoryActionsData
import org.dorrolio.tpa.components.repository.flights.model.ActionAttributes
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class ActionsForFlightItineraryUseCase : BaseUseCase {

    /**
     * Resolved lazily on first use through Koin's inject, which this class can call because it is
     * a BaseUseCase.
     */
    private val actionsRepository: ActionsRepository by inject()

    suspend fun getActions(flightItinerary: FlightItinerary, actionTriggerType: ActionTriggerType): Either<RuntimeFailure, RepositoryActionsData> {
        val params = getActionsParams(
            flightItinerary = flightItinerary,
            actionTriggerType = actionTriggerType
        )

        return actionsRepository.get(params)
    }

    fun getActionsForTriggerType(repositoryActionsData: RepositoryActionsData, triggerType: ActionTriggerType): List<ActionAttributes> {
        val result = mutableListOf<ActionAttributes>()
        // The map calls serve only to visit each element while result is filled; their returned
        // lists are dropped. Matching is exact string equality, so a trigger of "AddFlight"
        // matches ADD_FLIGHT but "addflight" does not. Results keep itinerary, then segment, then
        // action order, and empty data yields an empty list.
        repositoryActionsData.itineraries.map { responseActionItinerary ->
            responseActionItinerary.flightSegments.map { responseActionFlightSegment ->
                responseActionFlightSegment.actions.map { responseActionAttributes ->
                    if (responseActionAttributes.trigger == triggerType.triggerType) {
                        result.add(
                            ActionAttributes(
                                responseActionAttributes.id,
                                responseActionAttributes.displayText,
                                responseActionAttributes.dataPrivacyURL,
                                responseActionAttributes.shareStatus,
                                responseActionFlightSegment.airports.origin.plannedDepartureLocalDateTime,
                                responseActionAttributes.journey
                            )
                        )
                    }
                }
            }
        }

        return result
    }
}

/**
 * The request carries the enum's string form, the same value that getActionsForTriggerType
 * compares against.
 */
private fun getActionsParams(flightItinerary: FlightItinerary, actionTriggerType: ActionTriggerType) = ActionsParams(
    triggerType = actionTriggerType.triggerType,
    flightItinerary = flightItinerary
)
