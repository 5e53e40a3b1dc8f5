/*
 * Pairs a required Origin with a required Destination as one immutable value.
 */
package org.dorrolio.contactless.services.rules.actionsforitinerary.request

data class Airports (
    val origin: Origin,
    val destination: Destination
)
