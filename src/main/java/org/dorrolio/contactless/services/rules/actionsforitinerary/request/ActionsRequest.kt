/*
 * A request carrying a trigger, an includeRules flag and a non-null list of Itinerary values.
 */
package org.dorrolio.contactless.services.rules.actionsforitinerary.request

data class ActionsRequest(
    val includeRules: Boolean,
    val trigger: String,
    val itineraries: List<Itinerary>
)
