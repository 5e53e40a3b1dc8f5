package org.dorrolio.tpa.components.repository.airportinfo

/**
 * Pairs a country code with a subdivision; both fields are non-null strings.
 */
data class CountryDetails(
    val countrySubDivision : String,
    val countryCode : String
)
