/*
 * Holds a carrier's code, name and flight number, all as non-null strings.
 */
package org.dorrolio.contactless.services.rules.actionsforitinerary.request

data class CarrierDetails (
    val code: String,
    val name: String,
    val flightNumber: String
)
