/*
 * Turns a network vaccine certificate response into the repository model. map copies the response
 * fields and events one to one, but takes the identifier from generateCredentialID, which builds
 * it from the last vaccination event. That event's date is reformatted through
 * convertDateToTimestamp, and the two companion constants supply the fixed parts of the ID.
 */
package org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model

import java.util.UUID

import org.dorrolio.contactless.services.verity.vaccine.VaccineCertificateResponse
import org.dorrolio.contactless.services.verity.vaccine.VaccineEvent
import org.dorrolio.tpa.components.repository.base.RepositoryMapper
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern

class NetworkVaccineCertificateMapper : RepositoryMapper<RepositoryVaccineCertificate, VaccineCertificateResponse> {

    override fun map(model: VaccineCertificateResponse): RepositoryVaccineCertificate {
        return RepositoryVaccineCertificate(
            name = model.name,
            dateOfBirth = model.dateOfBirth,
            uniqueIdentifierID = generateCredentialID(model.vaccinationEventList),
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

    /**
     * With no events, the ID is a fresh random UUID, so mapping the same event-less response twice
     * gives two different IDs. Otherwise only the last event is used: for example, country IE
     * gives QR-IE-COVID19vaccination- followed by the converted date.
     */
    private fun generateCredentialID(
        vaccineEventList: List<VaccineEvent>?
    ): String {
        return if (vaccineEventList == null || vaccineEventList.isEmpty()) {
            UUID.randomUUID().toString()
        } else {
            "$QR_PREFIX${vaccineEventList.last().countryOfVaccination}-$VACCINATION_TEST_TYPE-${
                convertDateToTimestamp(vaccineEventList.last().dateOfVaccination)
            }"
        }
    }

    private fun convertDateToTimestamp(date: String?): String {
        // A null or blank date yields an empty suffix, which leaves the ID ending in a dash, such
        // as QR-IE-COVID19vaccination-.
        if (date.isNullOrBlank()) return ""
        // Parses the date with the dashed medium local pattern and writes it out in the local ISO
        // date-time pattern.
        return DateTimeConverter()
            .from(DateTimePattern.LOCAL_MEDIUM_DATE_DASHED)
            .to(DateTimePattern.LOCAL_ISO_DATE_TIME)
            .convert(date, "")
    }

    companion object {
        private const val QR_PREFIX = "QR-"
        private const val VACCINATION_TEST_TYPE = "COVID19vaccination"
    }
}
