/*
 * Holds one test record whose properties Moshi maps from short two-letter JSON keys through @Json.
 * Every field is a nullable string that defaults to null, so any key missing from the payload
 * leaves its property null.
 */
package org.dorrolio.contactless.services.verity.test

import com.squareup.moshi.Json

data class TestData(
    @Json(name = "tg")
    var agentType: String? = null,
    @Json(name = "tt")
    var testType: String? = null,
    @Json(name = "ma")
    var testName: String? = null,
    @Json(name = "sc")
    var dateTime: String? = null,
    @Json(name = "tr")
    var testResult: String? = null,
    @Json(name = "tc")
    var testingCenter: String? = null,
    @Json(name = "co")
    var country: String? = null,
    @Json(name = "is")
    var certificateIssuer: String? = null,
    @Json(name = "ci")
    var uniqueCertificateId: String? = null
)
