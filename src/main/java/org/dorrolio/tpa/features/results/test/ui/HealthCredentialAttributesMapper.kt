package org.dorrolio.tpa.features.results.test.ui

import org.dorrolio.tpa.app.format.DateToDayMonthYearFormatter
import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.RepositoryTestCertificate
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.RepositoryVaccineCertificate

private const val DOSE_PREFIX = "Dose"

private const val VACCINATION_TEST_TYPE = "COVID19vaccination"

/**
 * testData must not be empty, or first() throws NoSuchElementException. Every field comes from its
 * first entry.
 */
fun mapRepoTestCertificateDetails(
    testCertificate: RepositoryTestCertificate,
    userId: String,
): HealthCredentialAttributes {
    return HealthCredentialAttributes(
        status = userId,
        statusMessage = testCertificate.uniqueIdentifierID,
        resultRequestDate = testCertificate.testData.first().takenDate,
        resultDate = testCertificate.testData.first().takenDate,
        testType = testCertificate.testData.first().testName,
        testResult = testCertificate.testData.first().testResult,
        testRequestNumber = testCertificate.testData.first().testType,
        countryOfTest = testCertificate.testData.first().country
    )
}

/**
 * vaccinationEventList must be non-null and non-empty. A null list fails at the !! below, and an
 * empty one throws from first().
 */
fun mapVaccineCertificateDetails(
    vaccineCertificate: RepositoryVaccineCertificate,
    userId: String,
    dateToDayMonthYearFormatter: DateToDayMonthYearFormatter
): HealthCredentialAttributes {
    // The first event supplies country, vaccine type and disease tags, while the last event
    // supplies the dates.
    val vaccinationEvent = vaccineCertificate.vaccinationEventList?.first()
    val lastVaccination = vaccineCertificate.vaccinationEventList?.last()
    // One pair per event, in list order: brand, or "" when missing, and its formatted date. A null
    // list gives an empty list.
    val vaccineBrandDateList = vaccineCertificate.vaccinationEventList?.map {
        it.brand.orEmpty() to dateToDayMonthYearFormatter.utcToFormattedStringWithMonthName(it.dateOfVaccination ?: "")
    }.orEmpty()

    return HealthCredentialAttributes(
        status = userId,
        statusMessage = vaccineCertificate.uniqueIdentifierID,
        resultRequestDate = lastVaccination?.dateOfVaccination!!,
        resultDate = lastVaccination.dateOfVaccination!!,
        testResult = DOSE_PREFIX + vaccineCertificate.doseNumber,
        testRequestNumber = VACCINATION_TEST_TYPE,
        countryOfTest = vaccinationEvent?.countryOfVaccination,
        vaccineType = vaccinationEvent?.type,
        vaccinationDetailsList = vaccineBrandDateList,
        certificateDiseaseTags = vaccinationEvent?.diseaseOrAgentTargeted,
        isCertificateValidated = vaccineCertificate.isCertificateValidated,
        base64QRCodeList = vaccineCertificate.base64qrCodeList
    )
}
