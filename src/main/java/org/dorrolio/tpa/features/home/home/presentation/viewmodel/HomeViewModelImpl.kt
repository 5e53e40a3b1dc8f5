/*
 * Turns home screen UI events and controller events into navigation posts, contextual actions and
 * HomeUiState updates. Banner needs are gathered in homeBannerStates by the launch checks, and
 * updateHomeBannerUI picks one of them by a fixed priority. Dismissing a flights or certificates
 * banner stores a flag in SharedPreferences. On the first view creation the flow is: fetch the
 * profile picture, then show the account name. Later creations re-check stored flights instead.
 * Repository results are passed to handler objects built from this instance.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.dorrolio.tpa.R
import org.dorrolio.tpa.app.base.VerityQRCodeValidator
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.app.usecase.ActionsToShareCheckUseCase
import org.dorrolio.tpa.app.usecase.ProfilePictureFetchUseCase
import org.dorrolio.tpa.components.repository.onComplete
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.account.AccountRepository
import org.dorrolio.tpa.components.repository.flights.details.FlightsDetailsRepository
import org.dorrolio.tpa.features.home.home.domain.FetchFullNameUseCase
import org.dorrolio.tpa.features.home.home.domain.HealthCertificatesCheckUseCase
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeBannerState
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeContextualAction
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeContextualResult
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeControllerEvent
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeNavigation
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeUiEvent
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeUiState
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class HomeViewModelImpl : HomeViewModel() {

    //region Injected data
    private val flightsDetailsRepository: FlightsDetailsRepository by inject { parametersOf(viewModelScope) }
    /**
     * Both this use case and the flights repository get viewModelScope as an injection parameter,
     * so the work they launch is scoped to this view model.
     */
    private val profilePictureFetchUseCase: ProfilePictureFetchUseCase by inject { parametersOf(viewModelScope) }
    internal val accountRepository: AccountRepository by inject()
    private val healthCertificatesCheckUseCase: HealthCertificatesCheckUseCase by inject()
    private val actionsToShareCheckUseCase: ActionsToShareCheckUseCase by inject()
    internal val fetchFullNameUseCase: FetchFullNameUseCase by inject()
    internal val preferences: SharedPreferences by inject()
    /**
     * Works as a set: addNewHomeBannerState refuses duplicates. Insertion order does not matter,
     * because updateHomeBannerUI chooses by priority, not by position.
     */
    private var homeBannerStates = mutableListOf<HomeBannerState>()
    /**
     * Sent as the argument of LaunchSharingActions when AccessProofRequestsClicked arrives.
     */
    internal var shareCredentialsNavArg = mutableListOf<ShareCredentialsNavArg>()

    companion object {
        // Written as true by handleAlertDismissed when the matching banner is dismissed or tapped.
        private const val ADD_FLIGHTS_BANNER_DISMISSED = "ADD_FLIGHTS_BANNER_DISMISSED"
        private const val ADD_CERTIFICATES_BANNER_DISMISSED = "ADD_CERTIFICATES_BANNER_DISMISSED"
    }
    //endregion


    //region UI Events
    override fun submitUiEvent(event: HomeUiEvent) {
        when (event) {
            // The new-results flag is cleared before navigating. The work runs in a coroutine
            // because navigateToSeeTestResults suspends.
            HomeUiEvent.AlertNewTestResultsClicked -> {
                viewModelScope.launch {
                    updateUiState(hasReceivedNewTestResults = false)
                    navigateToSeeTestResults()
                }
            }

            // Only asks for confirmation here. The actual deletion runs when
            // UserConfirmedDeletingAccount comes back as a controller event.
            HomeUiEvent.DeleteProfileDebugClicked -> contextualAction.postValue(
                HomeContextualAction.ShowAccountDeletionConfirmation
            )

            HomeUiEvent.ConnectToLabClicked -> checkIfPassportIsAdded()
            HomeUiEvent.FlightClicked -> navigation.postValue(HomeNavigation.ShowFlights(false))
            HomeUiEvent.HealthClicked -> navigation.postValue(HomeNavigation.ShowHealth)
            // Despite the event name, every banner kind is handled here, not just the passport
            // banner.
            HomeUiEvent.AlertAddPassportClicked -> handleHomeBannerStateClicked()
            HomeUiEvent.ProfileClicked -> navigation.postValue(HomeNavigation.ShowProfile)
            HomeUiEvent.TravelRequirementsClicked -> navigation.postValue(HomeNavigation.ShowTravelRequirements)
            HomeUiEvent.YourPrivacyClicked -> navigation.postValue(HomeNavigation.ShowPrivacy)
            HomeUiEvent.LabLocatorClicked -> navigation.postValue(HomeNavigation.ShowLabLocator)
            HomeUiEvent.AlertDismissed -> handleAlertDismissed()
            HomeUiEvent.AccessProofRequestsClicked -> navigation.postValue(HomeNavigation.LaunchSharingActions(shareCredentialsNavArg))
        }
    }

    /**
     * Navigates to the screen that satisfies the current banner, then treats the tap as a
     * dismissal. For ADD_FLIGHTS it posts ShowFlights(false), and handleAlertDismissed then saves
     * the flag and drops ADD_FLIGHTS from the list. For NOTHING or a null state it only calls
     * handleAlertDismissed. The banner list changes, but uiState is not re-posted here.
     */
    private fun handleHomeBannerStateClicked() {
        val currentState = uiState.latestValue?.homeBannerState

        if (currentState != null) {
            when (currentState) {
                HomeBannerState.ADD_PASSPORT -> navigation.postValue(HomeNavigation.ShowAddPassport)
                HomeBannerState.ADD_CERTIFICATES -> navigation.postValue(HomeNavigation.ShowHealth)
                HomeBannerState.ADD_FLIGHTS -> navigation.postValue(HomeNavigation.ShowFlights(false))
                HomeBannerState.ADD_SELFIE_AND_PASSPORT -> navigation.postValue(HomeNavigation.ShowAddSelfie)
                else -> {}
            }
        }

        handleAlertDismissed()
    }
    //endregion

    //region Controller Events
    override fun submitControllerEvent(event: HomeControllerEvent) {
        when (event) {
            is HomeControllerEvent.OnViewCreated -> handleHomeLaunched()
            HomeControllerEvent.UserConfirmedDeletingAccount -> viewModelScope.launch { deleteUserAccount() }
            is HomeControllerEvent.AccountSelected -> loginToAccount(event)
            is HomeControllerEvent.QRScanned -> {
                // Null or blank codes are dropped silently. Any other code is re-dispatched as
                // Share, which posts the Share navigation.
                if (!event.qrCode.isNullOrBlank()) {
                    submitControllerEvent(HomeControllerEvent.Share(event.qrCode))
                }
            }
            // Both run in separate coroutines at the same time. The Deferred from async is never
            // awaited, so neither waits for the other.
            HomeControllerEvent.StartFetchingTestResults -> {
                viewModelScope.launch { fetchTestResults() }
                viewModelScope.async {
                    checkActions()
                }
            }
            is HomeControllerEvent.TestResultsFetched -> {
                // Sets the flag that AlertNewTestResultsClicked later clears, and also raises a
                // push-notification action carrying the fetched data.
                updateUiState(hasReceivedNewTestResults = true)
                submitContextualResult(HomeContextualResult.ShowTestResultsNotification(event.testData))
            }
            HomeControllerEvent.AddPassportClicked -> navigation.postValue(HomeNavigation.ShowAddPassport)
            HomeControllerEvent.AddSelfieClicked -> navigation.postValue(HomeNavigation.ShowAddSelfie)
            is HomeControllerEvent.Share -> navigation.postValue(HomeNavigation.Share(event.qrCode))
            HomeControllerEvent.ShowWrongQRError -> navigation.postValue(HomeNavigation.ShowWrongQRErrorDialog)
            is HomeControllerEvent.OnQRScanned -> {
                // Validation chain: null goes to ShowWrongQRError; a code that
                // VerityQRCodeValidator accepts goes to QRScanned, then Share, then navigation;
                // anything else also goes to ShowWrongQRError. Each branch re-enters
                // submitControllerEvent.
                viewModelScope.launch {
                    when {
                        event.qrCode == null -> submitControllerEvent(HomeControllerEvent.ShowWrongQRError)
                        VerityQRCodeValidator.isValid(event.qrCode) -> {
                            submitControllerEvent(HomeControllerEvent.QRScanned(event.qrCode))
                        }
                        else -> submitControllerEvent(HomeControllerEvent.ShowWrongQRError)
                    }
                }
            }
        }
    }

    /**
     * Maps each contextual result to exactly one contextual action, carrying over its payload.
     */
    override fun submitContextualResult(result: HomeContextualResult) {
        when (result) {
            is HomeContextualResult.ShowTestResultsNotification ->
                contextualAction.postValue(HomeContextualAction.ShowPushNotification(result.testData))
            HomeContextualResult.ShowAddFlightTicketDialog -> contextualAction.postValue(HomeContextualAction.ShowAddFlightTicketDialog)
            is HomeContextualResult.ShowNoNetworkDialog -> contextualAction.postValue(HomeContextualAction.ShowOfflineDialog(result.tryAgainEvent))
        }
    }
    //endregion

    //region UI Updates
    internal fun updateUiState(state: HomeBannerState = uiState.latestValue?.homeBannerState ?: HomeBannerState.NOTHING,
                              hasReceivedNewTestResults: Boolean = uiState.latestValue?.hasReceivedNewTestResults ?: false,
                              fullName: String = uiState.latestValue?.fullName ?: "",
                              selfiePic: ByteArray = uiState.latestValue?.selfiePic ?: byteArrayOf(),
                              showActions: Boolean = uiState.latestValue?.showActions ?: false) {
        // Every parameter defaults to the latest posted value, so callers name only the field they
        // change. For example, updateUiState(selfiePic = it) keeps the banner, name and flags.
        // Before any state exists the fallbacks are NOTHING, false, an empty string, an empty byte
        // array and false.
        uiState.postValue(HomeUiState(homeBannerState = state,
                                      hasReceivedNewTestResults = hasReceivedNewTestResults,
                                      fullName = fullName,
                                      selfiePic = selfiePic,
                                      showActions = showActions))
    }
    //endregion

    //region Common Functions

    private suspend fun navigateToSeeTestResults() {
        // Loads the stored itineraries. Failure and success are each given to their own handler
        // built from this view model.
        flightsDetailsRepository
            .getStoredFlightItineraries()
            .onFailure(NavigateToSeeTestResultsFailure(this))
            .onSuccess(NavigateToSeeTestResultsItineraries(this))
    }

    /**
     * A null account name posts nothing.
     */
    private fun loginToAccount(event: HomeControllerEvent.AccountSelected) {
        (event.accountName)?.let { name -> navigation.postValue(HomeNavigation.LaunchLogin(name)) }
    }

    /**
     * Blocks the lab connection while identity data is missing. A pending passport or selfie
     * banner shows the matching dialog instead of the scanner.
     */
    private fun checkIfPassportIsAdded() {
        val currentState = uiState.latestValue?.homeBannerState

        if (currentState != null) {
            when (currentState) {
                HomeBannerState.ADD_PASSPORT ->
                    navigation.postValue(HomeNavigation.ShowAddPassportDialog)
                HomeBannerState.ADD_SELFIE_AND_PASSPORT ->
                    navigation.postValue(HomeNavigation.ShowAddSelfieDialog)
                else ->
                    navigation.postValue(HomeNavigation.LaunchConnect(R.string.share_qr_scan_lab_airport_description, false))
            }
        } else {
            // With no state posted yet, the scanner opens just as in the else branch.
            navigation.postValue(HomeNavigation.LaunchConnect(R.string.share_qr_scan_lab_airport_description, false))
        }
    }

    /**
     * A null uiState.value means no state has been posted yet, so the full first-launch path runs.
     * Otherwise only the flights check repeats.
     */
    private fun handleHomeLaunched() {
        viewModelScope.launch {
            if (uiState.value == null) {
                tryShowingProfileImage()
            } else {
                checkAnyFlightsAdded()
            }
        }
    }

    /**
     * Only success has a handler, so a failure leads to no UI change.
     */
    private suspend fun checkActions() {
        actionsToShareCheckUseCase
            .getActionsForOkToTravel()
            .onSuccess(CheckActionsHandler(this))
    }

    private fun tryShowingProfileImage() {
        // With a picture, it is stored in the state. Without one, the selfie-and-passport banner
        // is queued. The account name is shown in both cases.
        profilePictureFetchUseCase.getProfilePicture {
            if (it != null) {
                updateUiState(selfiePic = it)
            } else {
                addNewHomeBannerState(HomeBannerState.ADD_SELFIE_AND_PASSPORT)
            }

            tryDisplayAccountName()
        }
    }

    private fun tryDisplayAccountName() {
        viewModelScope.launch {
            // Calls the overload that takes the launched coroutine scope.
            tryDisplayAccountName(this)
        }
    }

    /**
     * The contains check keeps each state at most once.
     */
    internal fun addNewHomeBannerState(homeBannerState: HomeBannerState) {
        if (!homeBannerStates.contains(homeBannerState)) {
            homeBannerStates.add(homeBannerState)
        }
    }

    internal fun removeHomeBannerState(homeBannerState: HomeBannerState) {
        if (homeBannerStates.contains(homeBannerState)) {
            homeBannerStates.remove(homeBannerState)
        }
    }

    /**
     * Priority runs from selfie-and-passport, to passport, to flights, to certificates. A list
     * holding [ADD_CERTIFICATES, ADD_FLIGHTS] shows ADD_FLIGHTS. A non-empty list holding none of
     * these four posts nothing.
     */
    internal fun updateHomeBannerUI() {
        if (homeBannerStates.isEmpty()) {
            updateUiState(state = HomeBannerState.NOTHING)
        } else {
            if (homeBannerStates.contains(HomeBannerState.ADD_SELFIE_AND_PASSPORT)) {
                updateUiState(state = HomeBannerState.ADD_SELFIE_AND_PASSPORT)
            } else if (homeBannerStates.contains(HomeBannerState.ADD_PASSPORT)) {
                updateUiState(state = HomeBannerState.ADD_PASSPORT)
            } else if (homeBannerStates.contains(HomeBannerState.ADD_FLIGHTS)) {
                updateUiState(state = HomeBannerState.ADD_FLIGHTS)
            } else if (homeBannerStates.contains(HomeBannerState.ADD_CERTIFICATES)) {
                updateUiState(state = HomeBannerState.ADD_CERTIFICATES)
            }
        }
    }

    /**
     * Gives the stored-itinerary result to its handler through onComplete rather than through
     * separate success and failure callbacks.
     */
    internal suspend fun checkAnyFlightsAdded() {
        flightsDetailsRepository
            .getStoredFlightItineraries()
            .onComplete(CheckAnyFlightsAddedHandler(this))
    }

    /**
     * Asks whether any health-related document exists and gives the result to its handler through
     * onComplete.
     */
    internal suspend fun checkIfHealthDocumentsAdded() {
        healthCertificatesCheckUseCase
            .anyHealthRelatedDocumentsExist()
            .onComplete(CheckIfHealthDocumentsAddedHandler(this))
    }

    /**
     * Only the flights and certificates banners are remembered as dismissed. apply writes the flag
     * asynchronously, and the state is also removed from the in-memory list. The other states
     * leave both untouched.
     */
    private fun handleAlertDismissed() {
        val currentState = uiState.latestValue?.homeBannerState

        if (currentState != null) {
            when (currentState) {
                HomeBannerState.ADD_FLIGHTS -> {
                    with (preferences.edit()) {
                        putBoolean(ADD_FLIGHTS_BANNER_DISMISSED, true)
                        apply()
                    }

                    homeBannerStates.remove(HomeBannerState.ADD_FLIGHTS)
                }
                HomeBannerState.ADD_CERTIFICATES -> {
                    with (preferences.edit()) {
                        putBoolean(ADD_CERTIFICATES_BANNER_DISMISSED, true)
                        apply()
                    }

                    homeBannerStates.remove(HomeBannerState.ADD_CERTIFICATES)
                }
                else -> {}
            }
        }
    }

    //endregion
}
