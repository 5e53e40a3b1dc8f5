/*
 * Builds a local flight notification from FlightNotificationData and stamps each one with the user
 * id given when the mapper is created.
 */
package org.dorrolio.tpa.components.repository.flights.localnotifications

import org.dorrolio.tpa.components.local.flight.LocalFlightNotification
import org.dorrolio.tpa.components.repository.base.RepositoryMapper

internal class RepositoryToLocalFlightNotificationMapper(private val userId: String) :
    RepositoryMapper<LocalFlightNotification, FlightNotificationData> {

    /**
     * Arguments are positional, so userId must stay fourth, between bookingRef and departureDate.
     */
    override fun map(model: FlightNotificationData): LocalFlightNotification =
        LocalFlightNotification(model.segmentId, model.carrier, model.bookingRef, userId, model.departureDate)

}
