/*
 * Carries one person's details, vaccination events and QR code strings as a Moshi-mapped JSON
 * request for a vaccine certificate credential.
 */
package org.dorrolio.contactless.services.verity.issuecredential.request

import com.squareup.moshi.Json

/**
 * The JSON key validated maps to isCertificateValidated and qrCodes maps to base64qrCodeList; only
 * validated has a non-null default, which is false.
 */
data class VaccineCertificateCredentialsRequest(
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "dateOfBirth")
    var dateOfBirth: String? = null,
    @Json(name = "uniqueIdentifierID")
    var uniqueIdentifierID: String? = null,
    @Json(name = "sex")
    var sex: String? = null,
    @Json(name = "vaccinationEventList")
    var vaccinationEventList: List<VaccineEventCredential>? = null,
    @Json(name = "doseNumber")
    var doseNumber: String? = null,
    @Json(name = "validated")
    var isCertificateValidated: Boolean = false,
    @Json(name = "qrCodes")
    var base64qrCodeList: List<String>? = null
)
