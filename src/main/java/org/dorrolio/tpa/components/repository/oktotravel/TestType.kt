/*
 * Maps one JSON test type entry to its name and value.
 */
package org.dorrolio.tpa.components.repository.oktotravel

import com.squareup.moshi.Json

data class TestType(
    @Json(name = "name")
    val name: String,
    @Json(name = "value")
    val value: String
)
