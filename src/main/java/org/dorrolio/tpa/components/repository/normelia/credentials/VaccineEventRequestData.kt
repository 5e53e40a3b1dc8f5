/*
 * Holds the details of one vaccination event as a Moshi-mapped request body, where each property
 * is bound to the JSON key written in its @Json annotation, so renaming a Kotlin property leaves
 * the wire format unchanged.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import com.squareup.moshi.Json

/**
 * Every property is a mutable nullable String that defaults to null, so an instance can be created
 * with no arguments and filled in later. Dates, identifiers and names all stay as plain text, and
 * nothing in this class checks their format or requires any field to be set.
 */
data class VaccineEventRequestData(@Json(name = "type")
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
                                   var locationId: String? = null)
