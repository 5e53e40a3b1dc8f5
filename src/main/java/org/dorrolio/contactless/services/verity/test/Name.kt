/*
 * Moshi maps the short keys fn, fnt, gn and gnt to four mutable nullable strings, each defaulting
 * to null, so any missing key stays null.
 */
package org.dorrolio.contactless.services.verity.test

import com.squareup.moshi.Json

data class Name(
        @Json(name = "fn")
        var fullName: String? = null,

        @Json(name = "fnt")
        var standardisedFullName: String? = null,

        @Json(name = "gn")
        var givenName: String? = null,

        @Json(name = "gnt")
        var  standardisedGivenName: String? = null
)
