/*
 * Groups the marketing and operating CarrierDetails, both required, as one immutable value.
 */
package org.dorrolio.contactless.services.rules.actionsforitinerary.request

data class Carriers (
    val marketing: CarrierDetails,
    val operating: CarrierDetails
)
