/*
 * Converts a repository vaccine certificate into the request data types of the credentials
 * package, copying every field one to one and turning each vaccination event into a
 * VaccineEventRequestData; the JvmName annotation fixes the Java class name for this file's
 * top-level function.
 */
@file:JvmName("RepositoryVaccineCertificateKt")

package org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model

import org.dorrolio.tpa.components.repository.normelia.credentials.VaccineCertificateRequestData
import org.dorrolio.tpa.components.repository.normelia.credentials.VaccineEventRequestData

/**
 * Internal, so only this module can call it; the identifier passes through unchanged, so whatever
 * ID the mappers assigned is carried into the request.
 */
internal fun RepositoryVaccineCertificate.toVaccineCertificateRequestData() : VaccineCertificateRequestData {
    return VaccineCertificateRequestData(
        name = name,
        dateOfBirth = dateOfBirth,
        uniqueIdentifierID = uniqueIdentifierID,
        sex = sex,
        vaccinationEventList = vaccinationEventList?.map {
            VaccineEventRequestData(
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
        doseNumber = doseNumber,
        isCertificateValidated = isCertificateValidated,
        base64qrCodeList = base64qrCodeList
    )
}
