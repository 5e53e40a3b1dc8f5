/*
 * Groups five required strings, including date and index, kept as plain text with no parsing or
 * checks.
 */
package org.dorrolio.contactless.services.verity.issueitinerarycredential.request

data class ItineraryCredentialRequest(
        val bookingReference: String,
        val operatingCarrier: String,
        val flightNumber: String,
        val date: String,
        val index: String
)
