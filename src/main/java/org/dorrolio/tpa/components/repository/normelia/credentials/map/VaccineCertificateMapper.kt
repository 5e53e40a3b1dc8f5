/*
 * Converts a stored vaccine-certificate request model into the credential-issuing request with a
 * one-to-one field copy. Top-level fields pass through as they are, while each vaccination event
 * is rebuilt as a VaccineEventCredential with the same values.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials.map

import org.dorrolio.contactless.services.verity.issuecredential.request.VaccineCertificateCredentialsRequest
import org.dorrolio.contactless.services.verity.issuecredential.request.VaccineEventCredential
import org.dorrolio.tpa.components.repository.base.RepositoryMapper
import org.dorrolio.tpa.components.repository.normelia.credentials.VaccineCertificateRequestData

class VaccineCertificateMapper :
    RepositoryMapper<VaccineCertificateCredentialsRequest, VaccineCertificateRequestData> {

    /**
     * A single expression with no checks or transformations, so any null in the model reaches the
     * request as null.
     */
    override fun map(model: VaccineCertificateRequestData): VaccineCertificateCredentialsRequest =
        VaccineCertificateCredentialsRequest(
            name = model.name,
            dateOfBirth = model.dateOfBirth,
            uniqueIdentifierID = model.uniqueIdentifierID,
            sex = model.sex,
            vaccinationEventList = model.vaccinationEventList?.map {
                // One credential is built per event, in list order; a null vaccinationEventList
                // skips this and leaves the field null, unlike the test mapper, which substitutes
                // an empty list.
                VaccineEventCredential(
                    type = it.type,
                    brand = it.brand,
                    manufacturer = it.manufacturer,
                    marketAuthorizationHolder = it.marketAuthorizationHolder,
                    batchNumber = it.batchNumber,
                    administeringCentre = it.administeringCentre,
                    dateOfVaccination = it.dateOfVaccination,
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
