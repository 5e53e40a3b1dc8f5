/*
 * Converts downloaded test and vaccine certificates into HealthCredentialAttributes for one user.
 * A test certificate takes every field from its first test record. A vaccine certificate combines
 * three sources: the first vaccination event for country, type and disease, the last event for
 * both dates, and every event for brand and date pairs. Dose, validation and QR data come from the
 * certificate itself. Both functions expect at least one test record or vaccination event.
 */
package org.dorrolio.tpa.features.results.test.ui

import org.dorrolio.tpa.app.format.DateToDayMonthYearFormatter
import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.RepositoryTestCertificate
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.RepositoryVaccineCertificate

/**
 * Joined to doseNumber without a separator, so a doseNumber of 2 yields "Dose2".
 */
private const val DOSE_PREFIX = "Dose"

/**
 * Used as the testType of every credential built from a vaccine certificate.
 */
private const val VACCINATION_TEST_TYPE = "COVID19vaccination"

/**
 * Reads only the first entry of testData, and first() throws if that list is empty. The record's
 * testName becomes testType, and its testType becomes testMethod.
 */
fun mapRepoTestCertificateDetails(
    testCertificate: RepositoryTestCertificate,
    userId: String,
): HealthCredentialAttributes {
    return HealthCredentialAttributes(
        userId = userId,
        messageId = testCertificate.uniqueIdentifierID,
        takenDate = testCertificate.testData.first().takenDate,
        resultDate = testCertificate.testData.first().takenDate,
        testType = testCertificate.testData.first().testName,
        testResult = testCertificate.testData.first().testResult,
        testMethod = testCertificate.testData.first().testType,
        country = testCertificate.testData.first().country
    )
}

fun mapVaccineCertificateDetails(
    vaccineCertificate: RepositoryVaccineCertificate,
    userId: String,
    dateToDayMonthYearFormatter: DateToDayMonthYearFormatter
): HealthCredentialAttributes {
    // first() and last() throw on an empty list, while a null list leaves both events null.
    val vaccinationEvent = vaccineCertificate.vaccinationEventList?.first()
    val lastVaccination = vaccineCertificate.vaccinationEventList?.last()
    // A null brand becomes an empty string, and a null date is passed to the formatter as an empty
    // string. A null event list yields an empty list.
    val vaccineBrandDateList = vaccineCertificate.vaccinationEventList?.map {
        it.brand.orEmpty() to dateToDayMonthYearFormatter.utcToFormattedStringWithMonthName(it.dateOfVaccination ?: "")
    }.orEmpty()

    // The !! on the last event's date throws when the list is null or that date is missing, so a
    // dated final event is a precondition. With two events, country, type and disease come from
    // event one, while takenDate and resultDate both come from event two.
    return HealthCredentialAttributes(
        userId = userId,
        messageId = vaccineCertificate.uniqueIdentifierID,
        takenDate = lastVaccination?.dateOfVaccination!!,
        resultDate = lastVaccination.dateOfVaccination!!,
        testResult = DOSE_PREFIX + vaccineCertificate.doseNumber,
        testType = VACCINATION_TEST_TYPE,
        country = vaccinationEvent?.countryOfVaccination,
        vaccineType = vaccinationEvent?.type,
        vaccinations = vaccineBrandDateList,
        diseaseOrAgent = vaccinationEvent?.diseaseOrAgentTargeted,
        validated = vaccineCertificate.isCertificateValidated,
        qrCode = vaccineCertificate.base64qrCodeList
    )
}
