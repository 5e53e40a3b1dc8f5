/*
 * Pairs the marketing carrier and the operating carrier of one flight, each using the same details
 * type.
 */
package org.dorrolio.contactless.services.verity.issuecredential.request

data class Carriers(
    val marketing: CarriersDetails,
    val operating: CarriersDetails
)
