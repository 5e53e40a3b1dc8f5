/*
 * Bundles the traveller's data and flight segments for a status lookup. Both flags default to
 * false.
 */
package org.dorrolio.tpa.components.repository.oktotravel.status

data class OkToTravelStatusParams(
    val healthCredentialParams: List<HealthCredentialParams>,
    val flightSegments: List<FlightSegmentParams>,
    val nationality: String,
    val dateOfBirth: String,
    val passportExpiryDate: String,
    val forceUpdate: Boolean = false,
    val checkIfTravelStatusChanged: Boolean = false
)
