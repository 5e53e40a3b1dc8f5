/*
 * Holds the identifying fields of one flight notification as strings.
 */
package org.dorrolio.tpa.components.repository.flights.localnotifications

data class FlightNotificationData(
    val segmentId: String,
    val carrier: String,
    val bookingRef: String,
    val departureDate: String
)
