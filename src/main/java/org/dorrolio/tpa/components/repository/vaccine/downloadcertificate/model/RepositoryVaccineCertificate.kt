/*
 * Repository-level vaccine certificate that both the local and network mappers produce; only
 * uniqueIdentifierID must be given, and every field is mutable.
 */
package org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model

data class RepositoryVaccineCertificate(
    var name: String? = null,
    var dateOfBirth: String? = null,
    var uniqueIdentifierID: String,
    var sex: String? = null,
    var vaccinationEventList: List<RepositoryVaccineEvent>? = null,
    var doseNumber: String? = null,
    var isCertificateValidated: Boolean = false,
    var base64qrCodeList: List<String>? = null
) {
}
