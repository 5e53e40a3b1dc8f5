/*
 * Holds one entry of the list that TestCertificateCredentialRequest carries under JSON key "t",
 * with each property mapped by Moshi to a short key.
 */
package org.dorrolio.contactless.services.verity.issuecredential.request

import com.squareup.moshi.Json

/**
 * Every property is a nullable String defaulting to null, so an entry may leave out any key.
 */
data class TestData(
    @Json(name = "tg") var agentType: String? = null,

    @Json(name = "tt") var testType: String? = null,

    @Json(name = "ma") var testName: String? = null,

    @Json(name = "sc") var dateTime: String? = null,

    @Json(name = "tr") var testResult: String? = null,

    @Json(name = "tc") var testingCenter: String? = null,

    @Json(name = "co") var country: String? = null,

    @Json(name = "is") var certificateIssuer: String? = null,

    @Json(name = "ci") var uniqueCertificateId: String? = null
)
