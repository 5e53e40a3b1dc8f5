/*
 * Pairs the marketing and operating carrier details, both with the same AirlineCarriersDetails
 * shape.
 */
package org.dorrolio.tpa.components.local.flight

data class AirlineCarriers(
        val marketing: AirlineCarriersDetails, val operating: AirlineCarriersDetails
)
