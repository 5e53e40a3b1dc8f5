/*
 * Reports a failed user info fetch to the view model by completing job 1 with an unsuccessful
 * CompletedJob that carries the failure, and leaves the UI state unchanged.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class GetAndDisplayUserInfoFailureHandler(
    private val viewModel: ResultsViewModelImpl,
) : (RuntimeFailure) -> Unit {
    override fun invoke(runtimeFailure: RuntimeFailure) {
        // Job 1 tracks the user info fetch
        viewModel.jobsCompletion.complete(1, CompletedJob(false, runtimeFailure))
    }
}
