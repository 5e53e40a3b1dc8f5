/*
 * Holds the identifiers and a string departure date for one segment notification.
 */
package org.dorrolio.tpa.components.local.flight

data class LocalFlightNotification(
    val segmentId: String,
    val carrier: String,
    val bookingRef: String,
    val userId: String,
    val departureDate: String,
)
