/*
 * Holds one vaccination record as mutable, nullable strings. Any field can be left unset and
 * filled in later, and the data class supplies value equality and copy.
 */
package org.dorrolio.tpa.components.local.vaccine

data class LocalVaccineEvent(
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
