/*
 * Moshi fills these mutable fields from short JSON keys; each defaults to null except validated,
 * which defaults to false.
 */
package org.dorrolio.contactless.services.verity.test

import com.squareup.moshi.Json

/**
 * The nam key nests a Name object, and t holds a list of TestData entries.
 */
data class TestCertificateResponse(
        @Json(name = "nam")
        var name: Name? = null,

        @Json(name = "dob")
        var dateOfBirth: String? = null,

        @Json(name = "t")
        var testData: List<TestData>? = null,

        @Json(name = "ver")
        var version: String? = null,

        @Json(name = "validated")
        var isCertificateValidated: Boolean = false,

        @Json(name = "qrCode")
        var base64qrCode: String? = null
)
