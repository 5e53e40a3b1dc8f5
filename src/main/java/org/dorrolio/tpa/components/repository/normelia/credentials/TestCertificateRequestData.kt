/*
 * Moshi model of a test certificate request, mapping short JSON keys such as nam, dob and t onto
 * readable Kotlin property names.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import com.squareup.moshi.Json

/**
 * Every property has a default, so missing keys leave nulls and isCertificateValidated false; all
 * properties are mutable vars.
 */
data class TestCertificateRequestData(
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
