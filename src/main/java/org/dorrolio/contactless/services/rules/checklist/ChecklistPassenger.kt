/*
 * Passenger details, where the JSON key passportExpiry fills expiryDate and both dates stay
 * unparsed strings.
 */
package org.dorrolio.contactless.services.rules.checklist

import com.squareup.moshi.Json

data class ChecklistPassenger(
    @Json(name="nationality") val nationality: String,
    @Json(name="birthDate") val birthDate: String,
    @Json(name="passportExpiry") val expiryDate: String
)
