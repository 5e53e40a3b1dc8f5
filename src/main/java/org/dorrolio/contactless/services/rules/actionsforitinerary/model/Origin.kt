package org.dorrolio.contactless.services.rules.actionsforitinerary.model

import com.squareup.moshi.Json

/**
 * A model representing object with additional information about the origin airport.
 *
 * @property code The IATA airport/city code.
 * @property terminal The terminal of the airport that the flight is arriving/departing from (or to - Destination model).
 * @property countryCode The EMEA UN/LOCODE of the airport country.
 * @property plannedDepartureUtcDatetime The planned departure datetime in UTC (GMT).
 * @property plannedDepartureLocalDatetime The planned departure datetime in the local time of the airport.
 */
data class Origin(
    @Json(name = "code")
    val code: String,
    @Json(name = "terminal")
    val terminal: String,
    @Json(name = "countryCode")
    val countryCode: String,
    @Json(name = "plannedDepartureUtcDatetime")
    val plannedDepartureUtcDatetime: String,
    @Json(name = "plannedDepartureLocalDatetime")
    val plannedDepartureLocalDatetime: String
)
