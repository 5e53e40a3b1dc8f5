/*
 * Pairs a carrier's code and name with its assigned Handler value.
 */
package org.dorrolio.contactless.services.flights.carriers

data class Carrier(
    val code: String,
    val name: String,
    val handler: Handler
)
