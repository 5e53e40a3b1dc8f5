/*
 * Describes a single vaccination event, nested in the certificate request's vaccinationEventList,
 * with each Moshi JSON key matching its Kotlin property name.
 */
package org.dorrolio.contactless.services.verity.issuecredential.request

import com.squareup.moshi.Json

/**
 * Every field is a nullable String defaulting to null, so an event can be built with only the
 * known fields; dates such as dateOfVaccination and dueDateOfNextDose are held as plain text with
 * no format enforced here.
 */
data class VaccineEventCredential(
    @Json(name = "type")
    var type: String? = null,
    @Json(name = "brand")
    var brand: String? = null,
    @Json(name = "manufacturer")
    var manufacturer: String? = null,
    @Json(name = "marketAuthorizationHolder")
    var marketAuthorizationHolder: String? = null,
    @Json(name = "batchNumber")
    var batchNumber: String? = null,
    @Json(name = "dateOfVaccination")
    var dateOfVaccination: String? = null,
    @Json(name = "administeringCentre")
    var administeringCentre: String? = null,
    @Json(name = "signatureOfHealthWorker")
    var signatureOfHealthWorker: String? = null,
    @Json(name = "healthWorkerIdentification")
    var healthWorkerIdentification: String? = null,
    @Json(name = "diseaseOrAgentTargeted")
    var diseaseOrAgentTargeted: String? = null,
    @Json(name = "dueDateOfNextDose")
    var dueDateOfNextDose: String? = null,
    @Json(name = "countryOfVaccination")
    var countryOfVaccination: String? = null,
    @Json(name = "locationId")
    var locationId: String? = null
)
