/*
 * Handles a loaded passport by marking job 1 as succeeded with the passport, then asynchronously
 * looking up a full name and pushing a UserInfo into the view model's UI state.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.components.local.documents.EncryptedPassport
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.features.results.test.ui.UserInfo

internal class GetAndDisplayUserInfoPassportHandler(
    private val viewModel: ResultsViewModelImpl,
) : (EncryptedPassport) -> Unit {
    override fun invoke(passport: EncryptedPassport) {
        // Job 1 tracks the user info fetch
        viewModel.jobsCompletion.complete(1, CompletedJob(true, passport))
        // The job is completed before the name lookup starts, so anything waiting on job 1 does
        // not wait for the name; the launch is tied to viewModelScope and is cancelled when the
        // view model is cleared.
        viewModel.viewModelScope.launch {
            // If the full name lookup fails, the passport's first name is shown instead; the
            // passport number is shown in either case.
            viewModel.documentsRepo.getFullNameFromPassport().onFailure {
                viewModel.setUiState(userInfo = UserInfo(passport.firstName, passport.passportNumber))
            }.onSuccess {
                viewModel.setUiState(userInfo = UserInfo(it, passport.passportNumber))
            }
        }
    }
}
