/*
 * One named credential attribute read from JSON by Moshi; its value may be null.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import com.squareup.moshi.Json

data class Attribute(
    @Json(name = "name") val name: String,
    @Json(name = "value") val value: String?
)
