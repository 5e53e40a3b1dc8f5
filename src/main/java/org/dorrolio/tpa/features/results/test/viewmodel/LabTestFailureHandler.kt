/*
 * Handles a failed lab test lookup by marking the job finished with false and the failure. It then
 * passes the failure code, a one-element list holding the test ID, and the journey ID to the view
 * model's no-network handling.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class LabTestFailureHandler(
    private val viewModel: ResultsViewModelImpl,
    private val testID: String,
    private val journeyId: String
) : (RuntimeFailure) -> Unit {

    // job id 4: lab test lookup
    override fun invoke(failure: RuntimeFailure) {
        viewModel.jobsCompletion.complete(
            4,
            CompletedJob(false, failure)
        )
        viewModel.handleNoNetworkFailure(failure.code, listOf(testID), journeyId)

    }
}
