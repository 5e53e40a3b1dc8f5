/*
 * On a failed country test fetch, marks job 3 as unsuccessful with the failure and passes its code
 * to the view model's no-network handling, with the single test id wrapped in a list alongside the
 * journey id.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class GetCountryTestByIdFailureHandler(
    private val viewModel: ResultsViewModelImpl,
    private val testId: String,
    private val journeyId: String,
) : (RuntimeFailure) -> Unit {
    override fun invoke(runtimeFailure: RuntimeFailure) {
        // Job 3 tracks the country test fetch
        viewModel.jobsCompletion.complete(3, CompletedJob(false, runtimeFailure))
        viewModel.handleNoNetworkFailure(runtimeFailure.code, listOf(testId), journeyId)
    }
}
