/*
 * Holds the request data for a vaccine certificate, which Moshi reads and writes under the @Json
 * names. isCertificateValidated maps to "validated" and base64qrCodeList maps to "qrCodes". Every
 * property has a default, so an empty instance can be built.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import com.squareup.moshi.Json

data class VaccineCertificateRequestData(
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "dateOfBirth")
    var dateOfBirth: String? = null,
    @Json(name = "uniqueIdentifierID")
    var uniqueIdentifierID: String? = null,
    @Json(name = "sex")
    var sex: String? = null,
    @Json(name = "vaccinationEventList")
    var vaccinationEventList: List<VaccineEventRequestData>? = null,
    @Json(name = "doseNumber")
    var doseNumber: String? = null,
    @Json(name = "validated")
    var isCertificateValidated: Boolean = false,
    @Json(name = "qrCodes")
    var base64qrCodeList: List<String>?  = null
)
