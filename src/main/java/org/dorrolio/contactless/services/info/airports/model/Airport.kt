/*
 * Moshi maps the name and code of each entry in an airports list onto this class.
 */
package org.dorrolio.contactless.services.info.airports.model

import com.squareup.moshi.Json

data class Airport(
    @Json(name = "name") val name: String,
    @Json(name = "code") val code: String
)
