/*
 * Turns profile UI taps into navigation posts and, on the controller's creation event, starts
 * separate coroutines that read a feature flag and check for a passport and a selfie. Each result
 * is merged into the UI state through postUi, which keeps every field not passed from the latest
 * state. Selecting an account that has a name leads to login navigation.
 */
package org.dorrolio.tpa.features.profile.profile.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.components.repository.firebase.FirebaseConfigRepository
import org.dorrolio.tpa.components.repository.firebase.model.FeatureFlag
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.features.profile.profile.presentation.ui.ProfileControllerEvent
import org.dorrolio.tpa.features.profile.profile.presentation.ui.ProfileNavigation
import org.dorrolio.tpa.features.profile.profile.presentation.ui.ProfileUiEvent
import org.dorrolio.tpa.features.profile.profile.presentation.ui.ProfileUiState
import org.dorrolio.tpa.features.profile.profile.presentation.usecases.ProfileDocumentCheckUseCase
import org.koin.core.component.inject

internal class ProfileViewModelImpl : ProfileViewModel() {
  /**
   * Both dependencies are resolved lazily through Koin's inject on first use.
   */
  private val profileDocumentCheckUseCase: ProfileDocumentCheckUseCase by inject()
  private val firebaseConfigRepository: FirebaseConfigRepository by inject()

  override fun submitUiEvent(event: ProfileUiEvent) {
    // Each tap maps to exactly one navigation post and leaves the UI state unchanged.
    when (event) {
      ProfileUiEvent.OnSwitchAccountClicked -> navigation.postValue(ProfileNavigation.ShowAccountChooser)
      ProfileUiEvent.OnPassportClicked -> navigation.postValue(ProfileNavigation.LaunchPassport)
      ProfileUiEvent.OnSelfieClicked -> navigation.postValue(ProfileNavigation.LaunchSelfie)
    }
  }

  override fun submitControllerEvent(event: ProfileControllerEvent) {
    when (event) {
      ProfileControllerEvent.OnCreated -> {
        // The three jobs are launched separately, so a slow call does not hold back the others,
        // and their completion order is not fixed.
        viewModelScope.launch {
          // The flag's value becomes showVersionNumber, and the other fields are carried over.
          postUi(showVersionNumber = firebaseConfigRepository.getFeatureFlag(FeatureFlag.PROFILE))
        }
        viewModelScope.launch {
          checkPassport()
        }
        viewModelScope.launch {
          checkSelfie()
        }
      }
      is ProfileControllerEvent.AccountSelected -> loginToAccount(event)
    }
  }

  /**
   * Failure hides the passport button and success shows it; the success value is not inspected, so
   * only whether the call succeeded matters.
   */
  private suspend fun checkPassport() {
    profileDocumentCheckUseCase
      .hasPassport()
      .onFailure { postUi(showPassportButton = false) }
      .onSuccess { postUi(showPassportButton = true) }
  }

  /**
   * Follows the same pattern as checkPassport, but the result ends up in showProfilePictureButton.
   */
  private suspend fun checkSelfie() {
    profileDocumentCheckUseCase
      .hasSelfie()
      .onFailure { postUi(showSelfieButton = false) }
      .onSuccess { postUi(showSelfieButton = true) }
  }

  private fun loginToAccount(event: ProfileControllerEvent.AccountSelected) {
    // A null account name posts nothing, so the selection is ignored.
    event.accountName?.let { navigation.postValue(ProfileNavigation.LaunchLogin(it)) }
  }

  /**
   * Each default reads the field from the latest state and falls back to false or 0 before any
   * state exists. For example, with no prior state, postUi(showPassportButton = true) posts
   * isLoading false, loadingLabel 0, passport true, selfie false and version false.
   */
  private fun postUi(
    isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
    loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0,
    showPassportButton: Boolean = uiState.latestValue?.showPassportButton ?: false,
    showSelfieButton: Boolean = uiState.latestValue?.showProfilePictureButton ?: false,
    showVersionNumber: Boolean = uiState.latestValue?.showVersionNumber ?: false,
  ) {
    // A complete new ProfileUiState is posted each time, so observers receive a full snapshot.
    uiState.postValue(
      ProfileUiState(
        isLoading = isLoading,
        loadingLabel = loadingLabel,
        showPassportButton = showPassportButton,
        showProfilePictureButton = showSelfieButton,
        showVersionNumber = showVersionNumber,
      )
    )
  }
}
