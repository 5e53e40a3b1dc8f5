/*
 * Holds a user's vaccine certificate; only userId and uniqueIdentifierID must be given, optional
 * fields default to null and isCertificateValidated to false.
 */
package org.dorrolio.tpa.components.local.vaccine

/**
 * userId is a val, while every other property is a var that can change after construction.
 */
data class LocalVaccineCertificate(
    val userId : String,
    var name : String? = null,
    var dateOfBirth : String? = null,
    var uniqueIdentifierID : String,
    var sex : String? = null,
    var vaccinationEventList : List<LocalVaccineEvent>? = null,
    var doseNumber : String? = null,
    var isCertificateValidated:Boolean = false,
    var base64qrCodeList : List<String>? = null

)
