/*
 * Holds a full name and a given name, each with a standardised form, mapped by Moshi to short JSON
 * keys.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import com.squareup.moshi.Json

data class Name (
        @Json(name = "fn") var fullName: String? = null,
        @Json(name = "fnt") var standardisedFullName: String? = null,
        @Json(name = "gn") var givenName: String? = null,
        @Json(name = "gnt") var standardisedGivenName: String? = null
)
