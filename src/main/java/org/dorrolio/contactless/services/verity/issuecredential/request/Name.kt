/*
 * Holds optional name parts, each defaulting to null, for Moshi JSON mapping.
 */
package org.dorrolio.contactless.services.verity.issuecredential.request

import com.squareup.moshi.Json

data class Name (
    @Json(name = "fn")
    var fullName: String ?= null,

    @Json(name = "fnt")
    var standardisedFullName: String ?= null,

    @Json(name = "gn")
    var givenName: String ?= null,

    @Json(name = "gnt")
    var standardisedGivenName: String ?= null
)
