/*
 * Holds the journey IDs that pick which stored journeys the repository returns; an empty list
 * returns all.
 */
package org.dorrolio.tpa.components.repository.flights.journeys

/**
 * Results follow this list's order, and a repeated ID returns its journeys again.
 */
data class JourneyFetchParams(val journeyIds: List<String> = emptyList())
