package org.dorrolio.tpa.components.repository.actions

/**
 * Carriers for marketing and operating flight.
 */
data class Carriers(
    val marketing: CarrierDetails,
    val operating: CarrierDetails
)
