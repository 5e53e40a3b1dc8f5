/*
 * Passenger facts for the request; both dates are held as unparsed strings.
 */
package org.dorrolio.contactless.services.rules.travelrequirements.request

data class TravelRequirementsPassengerInfo(
        val nationality: String,
        val birthDate: String,
        val passportExpiry: String
)
