/*
 * Handles a successful lab test lookup by completing the job with true and the attributes, then
 * storing those attributes unmapped as the view model's certificate details.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.core.job.CompletedJob

internal class LabTestResultHandler(private val viewModel: ResultsViewModelImpl) :
    (HealthCredentialAttributes) -> Unit {

    // job id 4: lab test lookup
    override fun invoke(labTestResult: HealthCredentialAttributes) {
        viewModel.jobsCompletion.complete(
            4,
            CompletedJob(true, labTestResult)
        )
        // Unlike the list handlers, completion here is reported before the details are stored.
        viewModel.singleHealthCertificateDetails = labTestResult
    }
}
