/*
 * Carries the journey id used as the repository lookup parameter.
 */
package org.dorrolio.tpa.components.repository.travelrequirements

data class TravelData(
    val journeyId: String
)
