/*
 * Keeps passenger details as strings; passportExpiryDate maps to JSON key passportExpiry, the
 * others to their own names.
 */
package org.dorrolio.contactless.services.rules.oktotravelstatus

import com.squareup.moshi.Json

data class Passenger(
    val nationality: String,
    val birthDate: String,
    @Json(name = "passportExpiry") val passportExpiryDate: String,
)
