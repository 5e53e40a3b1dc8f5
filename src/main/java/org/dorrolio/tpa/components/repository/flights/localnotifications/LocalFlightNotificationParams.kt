/*
 * Carries the segmentId that the repository uses to look up a stored notification.
 */
package org.dorrolio.tpa.components.repository.flights.localnotifications

data class LocalFlightNotificationParams(val segmentId: String)
