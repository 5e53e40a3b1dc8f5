/*
 * Shows the account's full name if it can be fetched, then checks for added flights; if not, shows
 * the add-passport banner.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeBannerState

suspend fun HomeViewModelImpl.tryDisplayAccountName(scope: CoroutineScope) {
  fetchFullNameUseCase.getFullName {
    it.onFailure {
        addNewHomeBannerState(HomeBannerState.ADD_PASSPORT)
        updateHomeBannerUI()
      }.onSuccess {
        // only the name is set; every other field keeps its default
        updateUiState(
          fullName = it
        )

        // Runs on the caller's scope, so this callback returns without waiting for the flight
        // check.
        scope.launch {
          checkAnyFlightsAdded()
        }
      }
  }
}
