/*
 * Pairs marketing and operating carrier details, both required and of one type.
 */
package org.dorrolio.tpa.components.local.itinerariesactions

data class LocalCarriers(
    val marketing: LocalCarrierDetails,
    val operating: LocalCarrierDetails
)
