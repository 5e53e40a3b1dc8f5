/*
 * Converts actions data between the repository shape and the local storage shape in both
 * directions. map turns RepositoryActionsData into one LocalItinerary per itinerary, stamping each
 * with the constructor's userId and numbering actions by position. mapSecond turns a single
 * LocalItinerary back into RepositoryActionsData. The two directions are not exact inverses: the
 * response message and the userId are not kept, and mapSecond splits segments into separate
 * itineraries. Private helpers convert airports, carriers and journeys, with one set for each
 * direction.
 */
package org.dorrolio.tpa.components.repository.actions.model

import org.dorrolio.contactless.services.flights.itinerary.model.Journey
import org.dorrolio.tpa.components.local.flight.LocalJourney
import org.dorrolio.tpa.components.local.itinerariesactions.LocalAction
import org.dorrolio.tpa.components.local.itinerariesactions.LocalAirports
import org.dorrolio.tpa.components.local.itinerariesactions.LocalCarrierDetails
import org.dorrolio.tpa.components.local.itinerariesactions.LocalCarriers
import org.dorrolio.tpa.components.local.itinerariesactions.LocalDataSharedDetails
import org.dorrolio.tpa.components.local.itinerariesactions.LocalDestination
import org.dorrolio.tpa.components.local.itinerariesactions.LocalFlightSegment
import org.dorrolio.tpa.components.local.itinerariesactions.LocalItinerary
import org.dorrolio.tpa.components.local.itinerariesactions.LocalOrigin
import org.dorrolio.tpa.components.local.itinerariesactions.LocalShareStatus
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
import org.dorrolio.tpa.core.models.ShareStatus

/**
 * userId is fixed for each mapper instance, so every LocalItinerary this instance produces carries
 * that one user id.
 */
class LocalActionsMapper(
    private val userId: String
): RepositoryMapper<List<LocalItinerary>, RepositoryActionsData> {

    /**
     * The message of RepositoryActionsData has no field in the local types and is dropped here.
     */
    override fun map(model: RepositoryActionsData): List<LocalItinerary> {
        // An action whose journey is null gets a LocalJourney with id "" and with index,
        // totalSegments and stops all 0. A segment's own journey is copied field by field with no
        // fallback. actionIndex is the action's position within its segment, so the first action
        // of every segment stores 0. Share status converts by enum name through
        // LocalShareStatus.valueOf, which throws IllegalArgumentException if the local enum lacks
        // that name. A null dataShared stays null rather than becoming an empty list.
        return model.itineraries.map { itinerary ->
            LocalItinerary(
                userId = userId,
                bookingRef = itinerary.bookingRef,
                localFlightSegments = itinerary.flightSegments.map { segment ->
                    LocalFlightSegment(
                        type = segment.type,
                        localAirports = mapAirports(segment.airports),
                        localCarriers = mapCarriers(segment.carriers),
                        localActions = segment.actions.mapIndexed { i, action ->
                            LocalAction(
                                journey = LocalJourney(
                                    action.journey?.id ?: "",
                                    action.journey?.index ?: 0,
                                    action.journey?.totalSegments ?: 0,
                                    action.journey?.stops ?: 0
                                ),
                                actionIndex = i,
                                dateShared = action.dateShared,
                                shareStatus = LocalShareStatus.valueOf(
                                    action.shareStatus.toString()
                                ),
                                validFrom = action.validFrom,
                                validUntil = action.validUntil,
                                localDataShared = action.dataShared?.map { dataSharedDetails ->
                                    LocalDataSharedDetails(
                                        message = dataSharedDetails.message,
                                        schemaId = dataSharedDetails.schemaId,
                                        attributes = dataSharedDetails.attributes,
                                        credentialDefinitionIds = dataSharedDetails.credentialDefinitionIds
                                    )
                                },
                                id = action.id,
                                trigger = action.trigger,
                                verifyingParty = action.verifyingParty,
                                displayText = action.displayText,
                                dataPrivacyURL = action.dataPrivacyURL
                            )
                        },
                        journey = LocalJourney(
                            id = segment.journey.id,
                            index = segment.journey.index,
                            totalSegments = segment.journey.totalSegments,
                            stops = segment.journey.stops
                        ),
                        flightLegs = segment.flightLegs.map { airports ->
                            mapAirports(airports)
                        }
                    )
                }
            )
        }
    }

    /**
     * Serves both a segment's own airports and each entry of its flight legs.
     */
    private fun mapAirports(airports: Airports): LocalAirports {
        // The scheduled local departure and arrival fields start out equal to the planned local
        // ones. mapLocalAirportsToRepo depends on this for the arrival side.
        return LocalAirports(
            localOrigin = LocalOrigin(
                code = airports.origin.code,
                terminal = airports.origin.terminal,
                countryCode = airports.origin.countryCode,
                plannedDepartureLocalDateTime = airports.origin.plannedDepartureLocalDateTime,
                plannedDepartureUtcDateTime = airports.origin.plannedDepartureUtcDateTime,
                scheduledDepartureLocalDateTime = airports.origin.plannedDepartureLocalDateTime
            ),
            localDestination = LocalDestination(
                code = airports.destination.code,
                terminal = airports.destination.terminal,
                countryCode = airports.destination.countryCode,
                plannedArrivalLocalDateTime = airports.destination.plannedArrivalLocalDateTime,
                plannedArrivalUtcDateTime = airports.destination.plannedArrivalUtcDateTime,
                scheduledArrivalLocalDateTime = airports.destination.plannedArrivalLocalDateTime
            )
        )
    }

    /**
     * Marketing and operating carriers are copied field for field, with no defaults for missing
     * values.
     */
    private fun mapCarriers(carriers: Carriers): LocalCarriers {
        return LocalCarriers(
            marketing = LocalCarrierDetails(
                code = carriers.marketing.code,
                name = carriers.marketing.name,
                flightNumber = carriers.marketing.flightNumber
            ),
            operating = LocalCarrierDetails(
                code = carriers.operating.code,
                name = carriers.operating.name,
                flightNumber = carriers.operating.flightNumber
            )
        )
    }


    /**
     * Each local flight segment becomes its own Itinerary holding a one-element flightSegments
     * list, and all of them share the booking reference. A LocalItinerary with three segments
     * therefore yields three itineraries of one segment each, not one itinerary of three. The
     * message is set to "" and the userId is not carried over. A journey that map defaulted from
     * null comes back as a Journey with id "" and zeros, not as null.
     */
    fun mapSecond(model: LocalItinerary): RepositoryActionsData {
        // The stored action index is not read back, so actions keep the order of localActions.
        // Each action takes departureDate from its segment's origin, so all
        // actions in one segment carry the same time. Share status converts back by enum name and
        // throws IllegalArgumentException on a name that ShareStatus lacks.
        return RepositoryActionsData(
            message = "",
            itineraries = model.localFlightSegments.map { segment ->
                Itinerary(
                    bookingRef = model.bookingRef,
                    flightSegments = listOf(
                    FlightSegment(
                        type = segment.type,
                        airports = mapLocalAirportsToRepo(segment.localAirports),
                        carriers = mapLocalCarriersToRepo(segment.localCarriers),
                        actions = segment.localActions.map { action ->
                            Action(
                                journey = mapJourney(action.journey),
                                dateShared = action.dateShared,
                                shareStatus = ShareStatus.valueOf(action.shareStatus.toString()),
                                validFrom = action.validFrom,
                                validUntil = action.validUntil,
                                dataShared = action.localDataShared?.map { dataShared ->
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
                                departureDate = segment.localAirports.localOrigin.plannedDepartureLocalDateTime
                            )
                        },
                        journey = mapJourney(segment.journey),
                        flightLegs = segment.flightLegs.map { airports ->
                            mapLocalAirportsToRepo(airports)
                        }
                    )
                )
                )
            }
        )
    }

    /**
     * Copies all four journey fields into the Journey type of the flights itinerary model, which
     * the repository Action and FlightSegment both take.
     */
    private fun mapJourney(localFlightJourney: LocalJourney): Journey {
        return Journey(
            id = localFlightJourney.id,
            index = localFlightJourney.index,
            totalSegments = localFlightJourney.totalSegments,
            stops = localFlightJourney.stops,
        )
    }

    /**
     * Origin reads its local departure from the planned field, but Destination reads its local
     * arrival from scheduledArrivalLocalDateTime. For example, if mapAirports stored a planned
     * arrival of 10:30, that value comes back only while the scheduled field still holds the 10:30
     * it was given. If the scheduled field is later set to 11:00, the repository Destination
     * reports 11:00.
     */
    private fun mapLocalAirportsToRepo(airports: LocalAirports): Airports {
        return Airports(
            origin = Origin(
                code = airports.localOrigin.code,
                terminal = airports.localOrigin.terminal,
                countryCode = airports.localOrigin.countryCode,
                plannedDepartureUtcDateTime = airports.localOrigin.plannedDepartureUtcDateTime,
                plannedDepartureLocalDateTime = airports.localOrigin.plannedDepartureLocalDateTime,
            ),
            destination = Destination(
                code = airports.localDestination.code,
                terminal = airports.localDestination.terminal,
                countryCode = airports.localDestination.countryCode,
                plannedArrivalUtcDateTime = airports.localDestination.plannedArrivalUtcDateTime,
                plannedArrivalLocalDateTime = airports.localDestination.scheduledArrivalLocalDateTime
            )
        )
    }

    /**
     * Mirrors mapCarriers in reverse, copying marketing and operating details field for field.
     */
    private fun mapLocalCarriersToRepo(carriers: LocalCarriers): Carriers {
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
