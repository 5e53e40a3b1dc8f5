/*
 * Handles a failed vaccine lookup by marking the job finished with false and the failure. It then
 * passes the failure code, a one-element list holding the vaccine ID, and the journey ID to
 * no-network handling.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class VaccineFailureHandler(
    private val viewModel: ResultsViewModelImpl,
    private val vaccineID: String,
    private val journeyId: String
) : (RuntimeFailure) -> Unit {

    // job id 2: vaccine lookup
    override fun invoke(failure: RuntimeFailure) {
        viewModel.jobsCompletion.complete(
            2,
            CompletedJob(false, failure)
        )
        viewModel.handleNoNetworkFailure(failure.code, listOf(vaccineID), journeyId)
    }
}
