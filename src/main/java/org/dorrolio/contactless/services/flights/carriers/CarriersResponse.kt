/*
 * Bundles a text message with a list of Carrier entries.
 */
package org.dorrolio.contactless.services.flights.carriers

data class CarriersResponse(
    val message: String,
    val carriers: List<Carrier>
)
