/*
 * Holds one travel-check result with its reasons, credential and segment ids, and a mutable
 * changed flag.
 */
package org.dorrolio.tpa.components.repository.oktotravel.status

data class OkToTravelStatus(
    val resultCode: String,
    val reasons: List<OkToTravelRepoReasons>,
    val credentialIds: List<String>,
    val segmentIds: List<String>,
    val journeyId: String,
    var okToTravelStatusChanged: Boolean = false
)
