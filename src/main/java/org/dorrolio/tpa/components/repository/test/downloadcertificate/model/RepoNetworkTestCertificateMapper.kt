/*
 * Converts between the repository test certificate and the network response, returning Either so
 * that bad input gives a Failure with error messages instead of throwing. Going out, mapFirst
 * sends only the first test entry and rejects an empty list. Coming in, mapSecond runs
 * validateAllFields, which calls validateField on each nullable field. validateField appends each
 * non-null value to a positional list and records a message for each null. mapSecond then reads
 * those lists by index, so the append order in validateAllFields and the indices read in mapSecond
 * must stay in step.
 */
package org.dorrolio.tpa.components.repository.test.downloadcertificate.model

import org.dorrolio.contactless.services.verity.test.Name
import org.dorrolio.contactless.services.verity.test.TestCertificateResponse
import org.dorrolio.contactless.services.verity.test.TestData
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.RepositoryValidationMapper

class RepoNetworkTestCertificateMapper :
    RepositoryValidationMapper<RepositoryTestCertificate, TestCertificateResponse> {
    override fun mapFirst(model: RepositoryTestCertificate): Either<RepoErrorConstants.ValidationMapperError, TestCertificateResponse> {
        // The empty check comes first because every TestData field below is read through first().
        // Entries after the first are not sent.
        return if (model.testData.isEmpty()) {
            val errorList = listOf("LocalTestData is empty")
            // The bare Exception() carries no message; the detail is in errorList.
            Either.Failure(RepoErrorConstants.ValidationMapperError(errorList, Exception()))
        } else
            Either.Success(
                TestCertificateResponse(
                    name = Name(model.name.fullName),
                    dateOfBirth = model.dateOfBirth,
                    testData = listOf(
                        TestData(
                            agentType = model.testData.first().agentType,
                            testType = model.testData.first().testType,
                            testName = model.testData.first().testName,
                            dateTime = model.testData.first().takenDate,
                            testResult = model.testData.first().testResult,
                            testingCenter = model.testData.first().testingCenter,
                            country = model.testData.first().country,
                            certificateIssuer = model.testData.first().certificateIssuer,
                            uniqueCertificateId = model.testData.first().uniqueCertificateId,
                        )
                    ),
                    version = model.version,
                    isCertificateValidated = model.isCertificateValidated,
                    base64qrCode = model.base64qrCode
                )
            )
    }

    override fun mapSecond(model: TestCertificateResponse): Either<RepoErrorConstants.ValidationMapperError, RepositoryTestCertificate> {

        // validateAllFields fills this in the order fullName, dateOfBirth, base64qrCode, which
        // gives the indices 0, 1 and 2 read below.
        val nonNullableData = mutableListOf<String>()
        val errorMessages = mutableListOf<String>()

        // Holds one inner list per test entry, with nine values each when validation passes. The
        // order is agentType, testType, testName, dateTime, testResult, testingCenter, country,
        // certificateIssuer, uniqueCertificateId, which matches it[0] through it[8].
        val nonNullableTestData = mutableListOf<List<String>>()

        // The indexed reads run only when no field was null, so no slot was skipped. For example,
        // a null dateOfBirth would shift base64qrCode to index 1, but that case goes to Failure
        // instead.
        return if (validateAllFields(model, nonNullableData, errorMessages, nonNullableTestData)) {
            // uniqueIdentifierID is taken from the first entry's uniqueCertificateId; validation
            // guarantees that at least one entry exists.
            Either.Success(
                RepositoryTestCertificate(
                    name = RepositoryTestCertificateName(
                        fullName = nonNullableData[0],
                    ),
                    dateOfBirth = nonNullableData[1],
                    testData = nonNullableTestData.map {
                        RepositoryTestCertificateTestData(
                            agentType = it[0],
                            testType = it[1],
                            testName = it[2],
                            takenDate = it[3],
                            testResult = it[4],
                            testingCenter = it[5],
                            country = it[6],
                            certificateIssuer = it[7],
                            uniqueCertificateId = it[8],
                        )
                    },
                    version = model.version,
                    isCertificateValidated = model.isCertificateValidated,
                    base64qrCode = nonNullableData[2],
                    uniqueIdentifierID = nonNullableTestData[0][8]
                )
            )
        } else Either.Failure(
            RepoErrorConstants.ValidationMapperError(errorMessages, Exception())
        )


    }

    private fun validateAllFields(
        model: TestCertificateResponse,
        vars: MutableList<String>,
        errors: MutableList<String>,
        testDataVars: MutableList<List<String>>
    ): Boolean {
        // Checking does not stop at the first null. Every field is checked so that errors lists
        // all missing values, and this flag can only turn false.
        var isNonNullable = true
        validateField(model.name?.fullName, "fullName", vars, errors).also {
            if (!it) isNonNullable = false
        }

        validateField(model.dateOfBirth, "dateOfBirth", vars, errors).also {
            if (!it) isNonNullable = false
        }

        validateField(model.base64qrCode, "base64qrCode", vars, errors).also {
            if (!it) isNonNullable = false
        }

        // A null testData is skipped here and then caught by the empty check below, the same way
        // as an empty list.
        model.testData?.forEach {
            val testDataValues = mutableListOf<String>()
            validateField(it.agentType, "agentType", testDataValues, errors).also { valid -> if (!valid) isNonNullable = false }
            validateField(it.testType, "testType", testDataValues, errors).also { valid -> if (!valid) isNonNullable = false }
            // A null testName becomes an empty string rather than an error, which keeps its slot
            // at index 2.
            testDataValues.add(it.testName ?: "")
            validateField(it.dateTime, "dateTime", testDataValues, errors).also { valid -> if (!valid) isNonNullable = false }
            validateField(it.testResult, "testResult", testDataValues, errors).also { valid -> if (!valid) isNonNullable = false }
            validateField(it.testingCenter, "testingCenter", testDataValues, errors).also { valid -> if (!valid) isNonNullable = false }
            validateField(it.country, "country", testDataValues, errors).also { valid -> if (!valid) isNonNullable = false }
            validateField(it.certificateIssuer, "certificateIssuer", testDataValues, errors).also { valid -> if (!valid) isNonNullable = false }
            validateField(it.uniqueCertificateId, "uniqueCertificateId", testDataValues, errors).also { valid -> if (!valid) isNonNullable = false }
            testDataVars.add(testDataValues)
        }

        // For example, a testData of null or [] adds "testData is empty" and fails the whole
        // mapping, even if the top-level fields are present.
        if (testDataVars.isEmpty()) {
            errors.add("testData is empty")
            isNonNullable = false
        }

        //Every value need to be not null for entry point class
        return isNonNullable
    }

    private fun validateField(
        field: String?,
        nameOfField: String,
        vars: MutableList<String>,
        errors: MutableList<String>
    ): Boolean {
        // The value is appended only when non-null. The Boolean result lets the caller track
        // overall success.
        return if (field != null) {
            vars.add(field)
            true
        } else {
            errors.add("$nameOfField is Null")
            false
        }
    }
}
