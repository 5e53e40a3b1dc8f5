/*
 * Turns downloaded country test certificates into HealthCredentialAttributes for
 * GetTravelStatusForFlightsUseCase and reports that job as finished through JobsCompletion. The
 * mapped list is stored on the use case before job 2 is completed, so anything reacting to that
 * completion sees the new list.
 */
package org.dorrolio.tpa.app.usecase.flights

import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.RepositoryTestCertificate
import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.job.JobsCompletion

internal class CountryTestResultsCallback(
    private val useCase: GetTravelStatusForFlightsUseCase,
    private val userId: String,
    private val jobsCompletion: JobsCompletion
) : (List<RepositoryTestCertificate>) -> Unit {
    override fun invoke(certificates: List<RepositoryTestCertificate>) {
        // Only the first testData entry of each certificate is read, and its taken date fills both
        // date fields; a certificate with empty testData makes first() throw
        // NoSuchElementException.
        val healthCredentialAttributesList =
            certificates.map { certificate ->
                HealthCredentialAttributes(
                    userId,
                    certificate.uniqueIdentifierID,
                    null,
                    null,
                    certificate.testData.first().takenDate,
                    certificate.testData.first().takenDate,
                    null,
                    null,
                    certificate.testData.first().testName,
                    certificate.testData.first().testResult,
                    null,
                    certificate.testData.first().testType,
                    certificate.testData.first().country
                )
            }
        useCase.countryTestResultsList = healthCredentialAttributesList
        // Completes job 2 with success true, carrying the unmapped certificates.
        jobsCompletion.complete(2, CompletedJob(true, certificates))
    }
}
