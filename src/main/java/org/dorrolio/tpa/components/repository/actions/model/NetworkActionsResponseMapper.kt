/*
 * Turns the rules service's ActionsResponse into RepositoryActionsData, which is the type
 * LocalActionsMapper.map takes as input. The response is walked itinerary by itinerary and segment
 * by segment, keeping list order and size. Two private helpers handle the airports and the
 * carriers. Time fields in the network model end in "Datetime" and are moved into the repository's
 * "DateTime" properties.
 */
package org.dorrolio.tpa.components.repository.actions.model

import org.dorrolio.contactless.services.rules.actionsforitinerary.model.ActionsResponse
import org.dorrolio.tpa.components.repository.actions.Action
import org.dorrolio.tpa.components.repository.actions.Airports
import org.dorrolio.tpa.components.repository.actions.CarrierDetails
import org.dorrolio.tpa.components.repository.actions.Carriers
import org.dorrolio.tpa.components.repository.actions.DataSharedDetails
import org.dorrolio.tpa.components.repository.actions.Destination
import org.dorrolio.tpa.components.repository.actions.FlightSegment
import org.dorrolio.tpa.components.repository.actions.Itinerary
import org.dorrolio.tpa.components.repository.actions.Origin
import org.dorrolio.tpa.components.repository.actions.RepositoryActionsData
import org.dorrolio.tpa.components.repository.base.RepositoryMapper

/**
 * Output type first, input second: the network response is the input and the repository data the
 * output.
 */
class NetworkActionsResponseMapper: RepositoryMapper<RepositoryActionsData, ActionsResponse> {

    /**
     * The message is carried through, and the journeys of actions and segments are passed on
     * without conversion because the types already match. Each Action is built without dateShared
     * or shareStatus, so those take the defaults declared on Action. departureDate is the segment
     * origin's planned local departure, so all actions in one segment share it. A null dataShared
     * stays null.
     */
    override fun map(model: ActionsResponse): RepositoryActionsData {
        return RepositoryActionsData(
            message = model.message,
            itineraries = model.itineraries.map { itinerary ->
                Itinerary(
                    bookingRef = itinerary.bookingRef,
                    flightSegments = itinerary.flightSegments.map { segment ->
                        FlightSegment(
                            type = segment.type,
                            airports = mapAirport(segment.airports),
                            carriers = mapCarriers(segment.carriers),
                            actions = segment.actions.map { action ->
                                     Action(
                                        journey = action.journey,
                                        validFrom = action.validFrom,
                                        validUntil = action.validUntil,
                                        dataShared = action.dataShared?.map { dataShared ->
                                            DataSharedDetails(
                                                message = dataShared.message,
                                                schemaId = dataShared.schemaId,
                                                attributes = dataShared.attributes,
                                                credentialDefinitionIds = dataShared.credentialDefinitionIds
                                            )
                                        },
                                        id = action.id,
                                        trigger = action.trigger,
                                        verifyingParty = action.verifyingParty,
                                        displayText = action.displayText,
                                        dataPrivacyURL = action.dataPrivacyURL,
                                        departureDate = segment.airports.origin.plannedDepartureLocalDatetime
                                    )
                            },
                            journey = segment.journey,
                            flightLegs = segment.flightLegs.map { airports ->
                                mapAirport(airports)
                            }
                        )
                    }
                )
            }
        )
    }

    /**
     * The parameter type is written with its full package because the repository Airports imported
     * here has the same simple name. This helper serves a segment's airports and each flight leg.
     * Each UTC and local time goes to the matching UTC or local field.
     */
    private fun mapAirport(airports: org.dorrolio.contactless.services.rules.actionsforitinerary.model.Airports): Airports {
        return Airports(
            origin = Origin(
                code = airports.origin.code,
                terminal = airports.origin.terminal,
                countryCode = airports.origin.countryCode,
                plannedDepartureUtcDateTime = airports.origin.plannedDepartureUtcDatetime,
                plannedDepartureLocalDateTime = airports.origin.plannedDepartureLocalDatetime
            ),
            destination = Destination(
                code = airports.destination.code,
                terminal = airports.destination.terminal,
                countryCode = airports.destination.countryCode,
                plannedArrivalUtcDateTime = airports.destination.plannedArrivalUtcDatetime,
                plannedArrivalLocalDateTime = airports.destination.plannedArrivalLocalDatetime
            )
        )
    }

    /**
     * Fully qualified for the same name clash as mapAirport. Marketing and operating details are
     * copied field for field.
     */
    private fun mapCarriers(carriers: org.dorrolio.contactless.services.rules.actionsforitinerary.model.Carriers): Carriers {
        return Carriers(
            marketing = CarrierDetails(
                code = carriers.marketing.code,
                name = carriers.marketing.name,
                flightNumber = carriers.marketing.flightNumber
            ),
            operating = CarrierDetails(
                code = carriers.operating.code,
                name = carriers.operating.name,
                flightNumber = carriers.operating.flightNumber
            )
        )
    }

}
