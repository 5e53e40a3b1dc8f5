/*
 * Holds one vaccination record for certificate download, with every value, dates included, kept as
 * an optional string.
 */
package org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model

/**
 * All properties are mutable and default to null, so an empty instance can be built and then
 * filled in field by field.
 */
data class RepositoryVaccineEvent(
    var type: String? = null,
    var brand: String? = null,
    var manufacturer: String? = null,
    var marketAuthorizationHolder: String? = null,
    var batchNumber: String? = null,
    var dateOfVaccination: String? = null,
    var administeringCentre: String? = null,
    var signatureOfHealthWorker: String? = null,
    var healthWorkerIdentification: String? = null,
    var diseaseOrAgentTargeted: String? = null,
    var dueDateOfNextDose: String? = null,
    var countryOfVaccination: String? = null,
    var locationId: String? = null,
)
