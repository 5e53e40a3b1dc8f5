/*
 * Wraps the JSON "TestTypes" array as a list of test types.
 */
package org.dorrolio.tpa.components.repository.oktotravel

import com.squareup.moshi.Json

data class TestTypesBase(
    @Json(name = "TestTypes")
    val testTypes: List<TestType>
)
