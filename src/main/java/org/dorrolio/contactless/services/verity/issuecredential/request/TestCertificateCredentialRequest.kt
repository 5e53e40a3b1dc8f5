/*
 * Data class for a test certificate credential request, with each property read and written by
 * Moshi under the short JSON key in its annotation.
 */
package org.dorrolio.contactless.services.verity.issuecredential.request

import com.squareup.moshi.Json

/**
 * Every property defaults to null except validated, which defaults to false.
 */
data class TestCertificateCredentialRequest(
    @Json(name = "nam") var name: Name? = null,

    @Json(name = "dob") var dateOfBirth: String? = null,

    @Json(name = "t") var testData: List<TestData>? = null,

    @Json(name = "ver") var version: String? = null,

    @Json(name = "validated") var isCertificateValidated: Boolean = false,

    @Json(name = "qrCode") var base64qrCode: String? = null
)
