package org.dorrolio.tpa.components.repository.actions

/**
 * Parameters for requesting actions to the actions manager.
 *
 * @property includeRules  Tell the manager if we want to get the rules or not.
 * @property trigger     Trigger of the [Action].
 * @property itineraries [List] of [Itinerary].
 */
data class ActionsRequestParams(
    val includeRules: Boolean,
    val trigger: String,
    val itineraries: List<Itinerary>
)
