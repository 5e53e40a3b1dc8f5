/*
 * Holds a travel status result for a user and journey, along with its credential ids and
 * TravelReasons entries.
 */
package org.dorrolio.tpa.components.local.oktotravelstatus

data class LocalTravelStatus(
    val userId: String,
    val resultCode: String,
    val credentialIds: List<String>,
    val reasons: List<TravelReasons>,
    val journeyId: String
)
