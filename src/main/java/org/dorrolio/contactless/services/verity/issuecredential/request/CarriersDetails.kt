/*
 * Identifies one carrier by its code and name, together with the flight number it gives the
 * flight.
 */
package org.dorrolio.contactless.services.verity.issuecredential.request

data class CarriersDetails(
    val code: String,
    val flightNumber: String,
    val name: String
)
