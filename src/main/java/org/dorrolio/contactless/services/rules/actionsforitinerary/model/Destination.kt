package org.dorrolio.contactless.services.rules.actionsforitinerary.model

import com.squareup.moshi.Json

/**
 * A model representing object with additional information about the destination airport.
 *
 * @property code The IATA airport/city code.
 * @property terminal The terminal of the airport that the flight is arriving/departing from (or to - Destination model).
 * @property countryCode The EMEA UN/LOCODE of the airport country.
 * @property plannedArrivalUtcDatetime The planned arrival datetime in UTC (GMT).
 * @property plannedArrivalLocalDatetime The planned arrival datetime in the local time of the airport.
 */
data class Destination(
    @Json(name = "code")
    val code: String,
    @Json(name = "terminal")
    val terminal: String,
    @Json(name = "countryCode")
    val countryCode: String,
    @Json(name = "plannedArrivalUtcDatetime")
    val plannedArrivalUtcDatetime: String,
    @Json(name = "plannedArrivalLocalDatetime")
    val plannedArrivalLocalDatetime: String
)
