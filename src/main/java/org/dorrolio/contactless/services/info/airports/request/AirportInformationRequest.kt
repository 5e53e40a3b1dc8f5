/*
 * Carries an airport code for requesting one airport's information.
 */
package org.dorrolio.contactless.services.info.airports.request

data class AirportInformationRequest(
    val code: String
)
