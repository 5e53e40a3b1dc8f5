/*
 * Builds the outgoing actions request from ActionsRequestParams by copying each value into the
 * request types of the itinerary rules service. Data flows one way: params, then itineraries, then
 * flight segments, then each segment's airports, carriers and flight legs. Each list is mapped in
 * order, with one output element per input element. The class holds no state between calls.
 */
package org.dorrolio.tpa.components.repository.actions.model

import org.dorrolio.contactless.services.rules.actionsforitinerary.request.ActionsRequest
import org.dorrolio.contactless.services.rules.actionsforitinerary.request.Airports
import org.dorrolio.contactless.services.rules.actionsforitinerary.request.CarrierDetails
import org.dorrolio.contactless.services.rules.actionsforitinerary.request.Carriers
import org.dorrolio.contactless.services.rules.actionsforitinerary.request.Destination
import org.dorrolio.contactless.services.rules.actionsforitinerary.request.FlightSegment
import org.dorrolio.contactless.services.rules.actionsforitinerary.request.Itinerary
import org.dorrolio.contactless.services.rules.actionsforitinerary.request.Origin
import org.dorrolio.tpa.components.repository.actions.ActionsRequestParams
import org.dorrolio.tpa.components.repository.base.RepositoryMapper

/**
 * The type arguments of RepositoryMapper are output first and input second, as the map signature
 * shows: an ActionsRequest is produced from an ActionsRequestParams.
 */
class ActionsRequestMapper: RepositoryMapper<ActionsRequest, ActionsRequestParams> {

    /**
     * Lists keep their size and order. An empty itineraries list gives a request with an empty
     * itineraries list, and a segment with two flight legs yields two Airports entries in the same
     * order. Nested values are read with plain dots, so any null handling depends on the params
     * types.
     */
    override fun map(model: ActionsRequestParams): ActionsRequest {
        // Every constructor here takes positional arguments, so values land by parameter order.
        // Swapping two neighbouring values of the same type, such as an Origin's UTC and local
        // departure times, would still compile and would send the wrong time. Segment airports and
        // flight legs use the same Origin and Destination layout, so a change to one needs the
        // same change in the other.
        return ActionsRequest(
            model.includeRules,
            model.trigger,
            model.itineraries.map { itinerary ->
                Itinerary(
                    itinerary.bookingRef,
                    itinerary.flightSegments.map { segment ->
                        FlightSegment(
                            segment.type,
                            segment.journey,
                            Airports(
                                Origin(
                                    segment.airports.origin.code,
                                    segment.airports.origin.terminal,
                                    segment.airports.origin.countryCode,
                                    segment.airports.origin.plannedDepartureUtcDateTime,
                                    segment.airports.origin.plannedDepartureLocalDateTime
                                ),
                                Destination(
                                    segment.airports.destination.code,
                                    segment.airports.destination.terminal,
                                    segment.airports.destination.countryCode,
                                    segment.airports.destination.plannedArrivalUtcDateTime,
                                    segment.airports.destination.plannedArrivalLocalDateTime
                                )
                            ),
                            Carriers(
                                CarrierDetails(
                                segment.carriers.marketing.code,
                                    segment.carriers.marketing.name,
                                    segment.carriers.marketing.flightNumber),
                                CarrierDetails(
                                    segment.carriers.operating.code,
                                    segment.carriers.operating.name,
                                    segment.carriers.operating.flightNumber)
                            ),
                            segment.flightLegs.map { airports ->
                                Airports(
                                    Origin(
                                        airports.origin.code,
                                        airports.origin.terminal,
                                        airports.origin.countryCode,
                                        airports.origin.plannedDepartureUtcDateTime,
                                        airports.origin.plannedDepartureLocalDateTime
                                    ),
                                    Destination(
                                        airports.destination.code,
                                        airports.destination.terminal,
                                        airports.destination.countryCode,
                                        airports.destination.plannedArrivalUtcDateTime,
                                        airports.destination.plannedArrivalLocalDateTime
                                    )
                                )
                            }
                        )
                    }
                )
            }
        )
    }

}
