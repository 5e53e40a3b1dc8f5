/*
 * Ties a booking reference to the list of flight segments it covers.
 */
package org.dorrolio.contactless.services.verity.issuecredential.request

data class OkToTravelInternalSegments(
    val flightSegments: List<OkToTravelFlightSegments>,
    val bookingRef: String
)
