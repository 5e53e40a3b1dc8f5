/*
 * Turns a stored local flight notification into FlightNotificationData, copying segment id,
 * carrier, booking reference and departure date.
 */
package org.dorrolio.tpa.components.repository.flights.localnotifications

import org.dorrolio.tpa.components.local.flight.LocalFlightNotification
import org.dorrolio.tpa.components.repository.base.RepositoryMapper

internal class LocalFlightNotificationToRepositoryMapper : RepositoryMapper<FlightNotificationData, LocalFlightNotification> {

    /**
     * Nothing is converted or checked, so values pass through unchanged.
     */
    override fun map(model: LocalFlightNotification): FlightNotificationData =
        FlightNotificationData(model.segmentId, model.carrier, model.bookingRef, model.departureDate)

}
