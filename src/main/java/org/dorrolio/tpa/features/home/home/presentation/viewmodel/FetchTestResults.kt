/*
 * Fetches the full name and posts the test-results contextual action only on success; a failure is
 * logged and nothing is posted.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeContextualAction
import timber.log.Timber

suspend fun HomeViewModelImpl.fetchTestResults() {
  fetchFullNameUseCase.getFullName {
    it.onFailure {
        Timber.e(it.toString())
      }
      .onSuccess {
        // The fetched name itself goes unused here.
        contextualAction.postValue(HomeContextualAction.FetchTestResults)
      }
  }
}
