/*
 * Moshi-mapped update entry holding a name, whether it is forced, and a reason string.
 */
package org.dorrolio.tpa.components.repository.firebase.model

import com.squareup.moshi.Json

data class PotentialUpdate(@Json(name = "name") val name: String,
                           @Json(name = "isForced") val isForced: Boolean,
                           @Json(name = "reason") val reason: String)
