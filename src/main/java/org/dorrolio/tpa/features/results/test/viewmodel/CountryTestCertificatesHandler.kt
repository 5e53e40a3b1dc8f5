/*
 * Handles the result list of the country test lookup. An empty list marks the job finished without
 * touching the details; a non-empty one first stores details mapped from its first certificate,
 * then marks the job finished.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.RepositoryTestCertificate
import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.features.results.test.ui.mapRepoTestCertificateDetails

internal class CountryTestCertificatesHandler(
    private val viewModel: ResultsViewModelImpl
) : (List<RepositoryTestCertificate>) -> Unit {

    // job id 3: country test lookup
    override fun invoke(countryTests: List<RepositoryTestCertificate>) {
        if (countryTests.isEmpty()) viewModel.jobsCompletion.complete(
            3,
            CompletedJob(false, countryTests)
        )
        else {
            // Only the first certificate is mapped; the user id is the active account, or an empty
            // string when it is null.
            viewModel.singleHealthCertificateDetails =
                mapRepoTestCertificateDetails(
                    testCertificate = countryTests.first(),
                    userId = viewModel.loginHandler.activeAccount.orEmpty()
                )
            viewModel.jobsCompletion.complete(
                3,
                CompletedJob(true, countryTests)
            )
        }
    }
}
