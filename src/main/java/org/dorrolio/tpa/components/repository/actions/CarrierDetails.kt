package org.dorrolio.tpa.components.repository.actions

/**
 * Carrier details section for marketing and operating [Carrier].
 */
data class CarrierDetails(
    val code: String,
    val name: String,
    val flightNumber: String
)
