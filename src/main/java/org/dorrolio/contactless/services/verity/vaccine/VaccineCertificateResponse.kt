/*
 * Holds a certificate result whose JSON names Moshi maps through @Json: holder details, an
 * optional list of VaccineEvent entries, and QR codes. A missing validated key leaves the flag
 * false, and missing qrCodes leaves an empty mutable list.
 */
package org.dorrolio.contactless.services.verity.vaccine

import com.squareup.moshi.Json

data class VaccineCertificateResponse(
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "dateOfBirth")
    var dateOfBirth: String? = null,
    @Json(name = "uniqueIdentifierID")
    var uniqueIdentifierID: String? = null,
    @Json(name = "sex")
    var sex: String? = null,
    @Json(name = "vaccinationEventList")
    var vaccinationEventList: List<VaccineEvent>? = null,
    @Json(name = "doseNumber")
    var doseNumber: String? = null,
    @Json(name = "validated")
    var isCertificateValidated: Boolean = false,
    @Json(name = "qrCodes")
    var base64qrCodeList: MutableList<String> = ArrayList()
)
