/*
 * Holds the fields of an itinerary lookup; only carrier is required and the rest may be null.
 */
package org.dorrolio.contactless.services.flights.itinerary.request

data class ItineraryDetailsRequest(
    val carrier: String,
    val bookingRef: String?,
    val givenName: String?,
    val surname: String?,
    val date: String?
)
