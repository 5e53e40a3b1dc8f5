/*
 * Outermost of these records: a message string plus a list of Itinerary values.
 */
package org.dorrolio.tpa.components.repository.actions

data class RepositoryActionsData (
    val message: String,
    val itineraries: List<Itinerary>
)
