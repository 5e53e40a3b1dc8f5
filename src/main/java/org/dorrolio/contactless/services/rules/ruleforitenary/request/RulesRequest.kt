/*
 * Combines one flight's route, dates and carrier with nationality, birth date and exactly one
 * HealthCredential; no field may be null.
 */
package org.dorrolio.contactless.services.rules.ruleforitenary.request

data class RulesRequest(
    val destination: String,
    val origin: String,
    val carrier: String,
    val arrivalDate: String,
    val departureDate: String,
    val flightNumber: String,
    val nationality: String,
    val birthDate: String,
    val healthCredentials: HealthCredential
)
