/*
 * Converts a locally stored vaccine certificate into the repository model by copying each field
 * one to one and rebuilding every vaccination event as a RepositoryVaccineEvent.
 */
package org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model

import org.dorrolio.tpa.components.local.vaccine.LocalVaccineCertificate
import org.dorrolio.tpa.components.repository.base.RepositoryMapper

class LocalVaccineCertificateMapper : RepositoryMapper<RepositoryVaccineCertificate, LocalVaccineCertificate> {

    /**
     * Unlike the network mapper, this keeps the stored uniqueIdentifierID as it is, so the ID
     * saved with the certificate is reused rather than generated again.
     */
    override fun map(model: LocalVaccineCertificate): RepositoryVaccineCertificate {
        return RepositoryVaccineCertificate(
            name = model.name,
            dateOfBirth = model.dateOfBirth,
            uniqueIdentifierID = model.uniqueIdentifierID,
            sex = model.sex,
            vaccinationEventList = model.vaccinationEventList?.map {
                RepositoryVaccineEvent(
                    type = it.type,
                    brand = it.brand,
                    manufacturer = it.manufacturer,
                    marketAuthorizationHolder = it.marketAuthorizationHolder,
                    batchNumber = it.batchNumber,
                    dateOfVaccination = it.dateOfVaccination,
                    administeringCentre = it.administeringCentre,
                    signatureOfHealthWorker = it.signatureOfHealthWorker,
                    healthWorkerIdentification = it.healthWorkerIdentification,
                    diseaseOrAgentTargeted = it.diseaseOrAgentTargeted,
                    dueDateOfNextDose = it.dueDateOfNextDose,
                    countryOfVaccination = it.countryOfVaccination,
                    locationId = it.locationId
                )
            },
            doseNumber = model.doseNumber,
            isCertificateValidated = model.isCertificateValidated,
            base64qrCodeList = model.base64qrCodeList
        )
    }
}
