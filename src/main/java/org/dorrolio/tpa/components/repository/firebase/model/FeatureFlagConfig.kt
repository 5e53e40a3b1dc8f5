/*
 * Moshi-mapped pair of a flag key and its boolean value.
 */
package org.dorrolio.tpa.components.repository.firebase.model

import com.squareup.moshi.Json

data class FeatureFlagConfig(@Json(name = "key") val key: String,
                             @Json(name = "value") val value: Boolean)
