/*
 * Collects the actions that the flight itinerary actions use case reports for the OK_TO_TRAVEL
 * trigger into a list supplied by the caller.
 */
package org.dorrolio.tpa.app.usecase.flights

import org.dorrolio.tpa.app.usecase.ActionTriggerType
import org.dorrolio.tpa.components.repository.actions.RepositoryActionsData
import org.dorrolio.tpa.components.repository.flights.model.ActionAttributes

internal class FlightItineraryActionsCollector(
    private val useCase: GetTravelStatusForFlightsUseCase,
    private val actions: MutableList<ActionAttributes>,
) {

    /**
     * Adds the actions for the OK_TO_TRAVEL trigger type to the collected actions.
     */
    operator fun invoke(repositoryActionsData: RepositoryActionsData) {
        // New actions are appended rather than replacing what is there, so repeated calls keep
        // adding to the caller's list, duplicates included.
        actions.addAll(
            useCase
                .actionsForFlightItineraryUseCase
                .getActionsForTriggerType(repositoryActionsData, ActionTriggerType.OK_TO_TRAVEL)
        )
    }
}
