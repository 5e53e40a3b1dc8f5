/*
 * Decides where the single activity goes on create and on resume. Each pass checks, in order, for
 * an update already in progress, then a suggested or forced update, then whether biometrics and a
 * decryption key are usable, and only then routes by login state and by the flags captured on
 * create. Controller events come in through submitControllerEvent and UI results through
 * submitContextualResult; every decision goes out as a post to navigation, contextualAction or
 * uiState. onResume waits for the create job, and isNavigationHandledOnCreate lets the first
 * foreground resume skip routing that create already did. Token retrieval may pass through a
 * biometric cipher unlock whose callbacks wait in authenticateCipherRequestResult.
 */
package org.dorrolio.tpa.app.activity.viewmodel

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.SharedPreferences
import android.net.Uri
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.R
import org.dorrolio.tpa.app.activity.ActivityContextualAction
import org.dorrolio.tpa.app.activity.ActivityContextualResult
import org.dorrolio.tpa.app.activity.ActivityControllerEvent
import org.dorrolio.tpa.app.activity.ActivityNavigation
import org.dorrolio.tpa.app.activity.ActivityUiState
import org.dorrolio.tpa.app.activity.ActivityUseCase
import org.dorrolio.tpa.app.activity.AppUpdateUseCase
import org.dorrolio.tpa.app.activity.AuthenticateCipherRequestResult
import org.dorrolio.tpa.app.normelia.usecase.InitiateTestResultUseCase
import org.dorrolio.tpa.app.usecase.ActionsToShareCheckUseCase
import org.dorrolio.tpa.components.crypto.CryptographyManager
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.account.credentials.CredentialsRepository
import org.dorrolio.tpa.components.repository.account.credentials.model.AccountCredentialsParams
import org.dorrolio.tpa.components.repository.firebase.model.PotentialUpdate
import org.dorrolio.tpa.components.repository.flights.details.FlightsDetailsRepository
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.Feature
import org.koin.core.component.inject
import timber.log.Timber

/**
 * The view model for the app's activity
 */
class ActivityViewModelImpl : ActivityViewModel() {

    /**
     * Used only to classify the current fragment name as the splash, login or NFC screen.
     */
    private val activityUseCase: ActivityUseCase by inject()

    @VisibleForTesting
    internal val loginHandler: LoginHandler by inject()

    @VisibleForTesting
    internal val sharedPreferences: SharedPreferences by inject()

    /**
     * Its isPresentOnSystem is the first half of the noBiometrics check on both create and resume.
     */
    private val featureBiometrics: Feature.Biometrics by inject()

    /**
     * Its canAuthenticate result picks the biometrics error dialog, the action after that dialog,
     * and whether a cipher prompt is shown.
     */
    private val biometricsManager: BiometricManager by inject()

    @VisibleForTesting
    internal val cryptographyManager: CryptographyManager by inject()

    /**
     * Only its minimum fetch interval is set here.
     */
    private val firebaseRemoteConfig: FirebaseRemoteConfig by inject()
    /**
     * The stored itineraries decide whether a test-result push opens the flights list or the
     * health certificates screen.
     */
    private val flightsDetailsRepository: FlightsDetailsRepository by inject()

    @VisibleForTesting
    internal val credentialsRepository: CredentialsRepository by inject()

    /**
     * setAndObserveTestResults is passed straight through to this use case.
     */
    private val initiateTestResultUseCase: InitiateTestResultUseCase by inject()

    /**
     * An empty action list from it turns off both business-logic flags.
     */
    private val actionsToShareCheckUseCase: ActionsToShareCheckUseCase by inject()

    /**
     * Supplies the update in progress and any pending suggested or forced update.
     */
    private val appUpdateUseCase: AppUpdateUseCase by inject()

    @VisibleForTesting
    var currentFragmentName: String? = null

    /**
     * Holds the update between showing its dialog and receiving the dialog or update result; if it
     * is null at that point, the generic error dialog is shown.
     */
    private var appUpdate: AppUpdate? = null

    /**
     * Deep link from create. It is cleared whenever it is used, so a link leads to at most one
     * navigation or account launch.
     */
    private var appLink: Uri? = null

    /**
     * onResume joins this job so that the state written on create is in place before resume reads
     * it.
     */
    private var onCreateJob: Job? = null

    @VisibleForTesting
    var testResultUserId: String? = null
    /**
     * When set and the account matches, it triggers handleTestResultPush once and is then cleared.
     */
    private var testResultId: String? = null

    /**
     * Business-logic flag from create; consumed by launchAccount or navigateLoggedInUser and then
     * reset to false.
     */
    internal var isShowBusinessLogic: Boolean = false
    /**
     * Like isShowBusinessLogic, but leads to the flights list with sharing shown.
     */
    internal var isShowFlightsAndShareBusinessLogic: Boolean = false
    /**
     * Passed on to the account screen by launchAccount and reset there.
     */
    private var isViewingFlights: Boolean = false

    @VisibleForTesting
    var authenticateCipherRequestResult: AuthenticateCipherRequestResult? = null

    // for other side effects that should only be done once on ActivityController#onCreate that navOptions will not fix
    @VisibleForTesting
    var isNavigationHandledOnCreate = false

    /**
     * Entry point for controller events; each event maps to one handler, and the loading events
     * only rewrite uiState.
     */
    override fun submitControllerEvent(event: ActivityControllerEvent) {

        when (event) {
            is ActivityControllerEvent.OnCreate -> onCreate(event)

            is ActivityControllerEvent.OnResume -> onResume(event)

            is ActivityControllerEvent.StartLoading -> setUiState(
                isLoading = true,
                loadingLabel = event.loadingLabel
            )

            is ActivityControllerEvent.FinishLoading -> setUiState(isLoading = false)

            is ActivityControllerEvent.AuthenticateCipherRequest -> {
                // Stored before the status check because checkBiometricsStatusForRequest may fail
                // at once and call onFailure from this field.
                authenticateCipherRequestResult = event.result
                checkBiometricsStatusForRequest(event.cipher)
            }

            is ActivityControllerEvent.GetToken -> getToken()
            is ActivityControllerEvent.SetReceiveTestResultsWorker -> setAndObserveTestResults(
                event.testResultsCallbackSuccess,
                event.lifecycleOwner
            )
        }
    }

    @VisibleForTesting
    internal fun getToken(cipher: Cipher? = null) {
        viewModelScope.launch {
            credentialsRepository.get(AccountCredentialsParams(cipher)) { result ->
                when (result) {
                    is Either.Failure -> {
                        // Only ACCOUNT_AUTHENTICATION_NEEDED goes on to the cipher step; every
                        // other failure code ends the attempt below.
                        when (result.data.code) {
                            RepoErrorConstants.ACCOUNT_AUTHENTICATION_NEEDED ->
                                result.data as RepoErrorConstants.AccountAuthenticationError

                            else -> {
                                // Reports that no token is available, logs out, opens the account
                                // screen without a user or link, then leaves the callback.
                                contextualAction.postValue(ActivityContextualAction.NoTokenAvailable)
                                loginHandler.logout()
                                launchAccount(isAddingAccount = false, userId = null, appLink = null)
                                return@get
                            }
                        }

                        // The IV stored with the encrypted credentials initialises the cipher,
                        // which can be used only after the biometric prompt unlocks it.
                        val cipherRetrievedInIv = (result.data as RepoErrorConstants.AccountAuthenticationError).cipherIv
                        val cipher = cryptographyManager.getInitializedCipherForDecryption(cipherRetrievedInIv)

                        // Goes back through submitControllerEvent so that the callbacks are stored
                        // and the biometrics status is checked before any prompt is shown.
                        submitControllerEvent(
                            ActivityControllerEvent.AuthenticateCipherRequest(
                                cipher,
                                AuthenticateCipherRequestResult(
                                    onFailure = { _, _ ->
                                        contextualAction.postValue(ActivityContextualAction.NoTokenAvailable)
                                    },
                                    onSuccess = { returnedCipher ->
                                        getToken(cipher = returnedCipher)
                                    }
                                )
                            )
                        )
                    }

                    is Either.Success -> contextualAction.postValue(
                        ActivityContextualAction.UseAuthenticationToken(
                            result.data.accessToken
                        )
                    )
                }
            }
        }
    }

    @VisibleForTesting
    @SuppressLint("RestrictedApi")
    internal fun launchAccount(
        isAddingAccount: Boolean,
        userId: String?,
        appLink: Uri?
    ) {
        // Local copies are needed because the fields are reset before the post is built.
        val isShowBusinessLogic = this.isShowBusinessLogic
        val isShowFlightsForBusinessLogic = this.isShowFlightsAndShareBusinessLogic
        val isViewingFlights = this.isViewingFlights

        this.isShowBusinessLogic = false
        this.isShowFlightsAndShareBusinessLogic = false
        this.isViewingFlights = false

        navigation.postValue(
            ActivityNavigation.LaunchAccount(
                isAddingAccount = isAddingAccount,
                userId = userId,
                appLink = appLink,
                launchBusinessLogic = isShowBusinessLogic,
                launchFlightsAndBusinessLogic = isShowFlightsForBusinessLogic,
                isViewingFlights = isViewingFlights
            )
        )
    }

    /**
     * Results coming back from the UI: biometric prompts, dialogs and the in-app update flow.
     */
    override fun submitContextualResult(result: ActivityContextualResult) {

        when (result) {
            is ActivityContextualResult.AuthenticateCipherFailed ->
                if (result.errorCode != 16) {
                    onAuthenticateCipherFailed(
                        result.errorCode,
                        result.errorString
                    )
                }

            is ActivityContextualResult.AuthenticateCipherSuccess ->
                retrieveCipherForResult(result.result)

            is ActivityContextualResult.BiometricsResult -> {
                // An authorised user is routed with the fragment name stored on the last routed
                // resume.
                if (result.isAuthorised) {
                    navigateLoggedInUser(currentFragmentName)
                } else {
                    // Both branches open the account screen; the app link, stripped of its
                    // environment suffix and then cleared, is passed along only if one was
                    // pending.
                    val originalAppLink = appLink
                    if (originalAppLink != null) {
                        val uri = parseAppLink()
                        appLink = null
                        launchAccount(isAddingAccount = false, userId = null, appLink = uri)
                    } else {
                        launchAccount(isAddingAccount = false, userId = null, appLink = null)
                    }
                }
            }

            // Follows up the biometrics error dialog according to the current canAuthenticate
            // result.
            ActivityContextualResult.ErrorDialogResult -> onErrorDialogResult()

            is ActivityContextualResult.UpdateDialogResult -> updateDialogResult(result)

            is ActivityContextualResult.AppUpdateResult -> onAppUpdateResult(result)
        }
    }

    /**
     * Result code 0 either quits for a forced update or records the declined update and runs the
     * resume checks again; code 1 shows the generic error dialog. Any other code does nothing.
     */
    private fun onAppUpdateResult(result: ActivityContextualResult.AppUpdateResult) {
        when (result.resultCode) {

            0 -> {
                val potentialUpdate = appUpdate
                if (potentialUpdate == null) {
                    showErrorDialog(log = "potentialUpdate == null")
                } else {

                    when (potentialUpdate.potentialUpdate.isForced) {

                        true -> navigation.postValue(ActivityNavigation.QuitApp)

                        false -> {

                            // The update's name is stored under
                            // KEY_POTENTIAL_UPDATE_LAST_VERSION_NOTIFIED.
                            sharedPreferences.edit()
                                .putString(
                                    KEY_POTENTIAL_UPDATE_LAST_VERSION_NOTIFIED,
                                    potentialUpdate.potentialUpdate.name
                                )
                                .apply()

                            // Re-runs the resume checks as a foreground resume, so biometrics and
                            // login routing happen now that the update step is over; a null
                            // fragment name is passed as an empty string.
                            onResume(
                                ActivityControllerEvent.OnResume(
                                    currentFragmentName = currentFragmentName ?: "",
                                    isAppForeground = true
                                )
                            )
                        }
                    }
                }
            }

            1 ->
                showErrorDialog(log = "RESULT_IN_APP_UPDATE_FAILED")
        }
    }

    /**
     * A positive button starts the update; any other button quits if the update is forced,
     * otherwise records the declined update and runs the resume checks again.
     */
    private fun updateDialogResult(result: ActivityContextualResult.UpdateDialogResult) {

        val isPositive = result.which == DialogInterface.BUTTON_POSITIVE

        val potentialUpdate = appUpdate

        if (potentialUpdate == null) {

            showErrorDialog(log = "potentialUpdate == null")
        } else {

            when {
                isPositive ->
                    startUpdate(appUpdateInfo = potentialUpdate.appUpdateInfo)

                !isPositive && potentialUpdate.potentialUpdate.isForced ->
                    navigation.postValue(ActivityNavigation.QuitApp)

                else -> {

                    // Same recording and resume re-run as the dismissed in-app update in
                    // onAppUpdateResult.
                    sharedPreferences.edit()
                        .putString(
                            KEY_POTENTIAL_UPDATE_LAST_VERSION_NOTIFIED,
                            potentialUpdate.potentialUpdate.name
                        )
                        .apply()

                    onResume(
                        ActivityControllerEvent.OnResume(
                            currentFragmentName = currentFragmentName ?: "",
                            isAppForeground = true
                        )
                    )
                }
            }
        }
    }

    /**
     * Posts the update info for the UI to start the update flow.
     */
    private fun startUpdate(appUpdateInfo: AppUpdateInfo) {

        contextualAction.postValue(ActivityContextualAction.StartAppUpdate(appUpdateInfo, 1))
    }

    /**
     * Repeats the canAuthenticate check rather than remembering which dialog was shown: no
     * hardware exits the app, no enrolment opens the enrolment settings, and any other result does
     * nothing.
     */
    private fun onErrorDialogResult() {

        when (biometricsManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->
                contextualAction.postValue(ActivityContextualAction.ExitApp)

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                contextualAction.postValue(ActivityContextualAction.ShowBiometricsEnrollmentSettings)
        }
    }

    @SuppressLint("RestrictedApi")
    private fun onCreate(event: ActivityControllerEvent.OnCreate) {
        // Every assignment happens inside the launched job, so onResume, which joins it, reads the
        // values from this create.
        onCreateJob = viewModelScope.launch {
            testResultUserId = event.testResultUserId
            testResultId = event.testResultId
            isShowBusinessLogic = event.isShowBusinessLogic
            isShowFlightsAndShareBusinessLogic = event.isShowFlightsForBusinessLogic
            isViewingFlights = event.isViewingFlights
            appLink = event.appLink
            // checkActions can only turn these flags off, and only when the action list is empty.
            if (isShowFlightsAndShareBusinessLogic || isShowBusinessLogic) {
                checkActions()
            }
            setUpFirebaseRemoteConfig()

            // in app update takes precedence over potential update
            val ongoingAppUpdate = appUpdateUseCase.getOngoingAppUpdate()
            // A pending update is queried only when no update is already in progress.
            var potentialUpdate: AppUpdate? = if (ongoingAppUpdate != null) null else appUpdateUseCase.getPotentialUpdateAvailable()
            // True when the biometrics feature is absent or key creation returns false; because of
            // short-circuiting, key creation is attempted only when the feature is present.
            val noBiometrics =
                !(featureBiometrics.isPresentOnSystem && cryptographyManager.createDecryptionSecretKeyIfNoneExist())

            onCreateLogic(ongoingAppUpdate, potentialUpdate, noBiometrics, event)
        }
    }

    /**
     * A failure, or a non-empty action list, leaves both flags unchanged.
     */
    internal suspend fun checkActions() {
        actionsToShareCheckUseCase.getActionsForOkToTravel()
            .onSuccess {
                if (it.isEmpty()) {
                    isShowBusinessLogic = false
                    isShowFlightsAndShareBusinessLogic = false
                }
            }
    }

    private fun setUpFirebaseRemoteConfig() {
        // Remote config is fetched at most once per MINIMUM_TIME_INTERVAL_TO_FETCH_REMOTE_CONFIG,
        // which is 3600 seconds.
        firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            minimumFetchIntervalInSeconds = MINIMUM_TIME_INTERVAL_TO_FETCH_REMOTE_CONFIG
        })
    }

    /**
     * Picks the first match from: update in progress, pending update, no biometrics, adding an
     * account, viewing flights, business logic, flights for business logic. Each branch that posts
     * something sets isNavigationHandledOnCreate; only the final log branch leaves it false, so
     * the next resume routes by itself. The later branches read the event's flags, so any clearing
     * by checkActions does not change which branch is taken here.
     */
    @SuppressLint("RestrictedApi")
    private fun onCreateLogic(
        ongoingAppUpdate: AppUpdateInfo?,
        potentialUpdate: AppUpdate?,
        noBiometrics: Boolean,
        event: ActivityControllerEvent.OnCreate
    ) {

        // Reset first, because showBiometricsError can call this method again with the same event.
        isNavigationHandledOnCreate = false

        if (ongoingAppUpdate != null) {

            isNavigationHandledOnCreate = true

            startUpdate(appUpdateInfo = ongoingAppUpdate)
        } else {

            if (potentialUpdate != null) {
                isNavigationHandledOnCreate = true
                // Kept so the dialog result handlers can read the update's forced flag, name and
                // update info.
                appUpdate = potentialUpdate

                showPotentialUpdateDialog(potentialUpdate = potentialUpdate.potentialUpdate)
            } else if (noBiometrics) {

                isNavigationHandledOnCreate = true

                // The event is passed so that a BIOMETRIC_SUCCESS result runs this logic again
                // with noBiometrics set to false.
                showBiometricsError(event)
            } else {

                if (event.isAddingAccount) {
                    isNavigationHandledOnCreate = true
                    launchAccount(
                        isAddingAccount = true,
                        userId = null,
                        appLink = null
                    )
                } else {
                    if (event.isViewingFlights) {
                        isNavigationHandledOnCreate = true
                        navigation.postValue(ActivityNavigation.LaunchFlightsList(showTravelStatusUpdated = true))
                    } else {
                        if (event.isShowBusinessLogic) {
                            isNavigationHandledOnCreate = true
                            navigation.postValue(ActivityNavigation.LaunchBusinessLogic)
                        } else {
                            if (event.isShowFlightsForBusinessLogic) {
                                isNavigationHandledOnCreate = true
                                navigation.postValue(ActivityNavigation.LaunchFlightsList(isShowShareBusinessLogic = true))
                            } else {
                                Timber.d("No logged in action needed")
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private fun onResume(event: ActivityControllerEvent.OnResume) {
        // Runs after the create job so that flags, app link and the handled-on-create marker are
        // settled.
        viewModelScope.launch {

            onCreateJob?.join()

            // A background resume stops before clearing the marker, so it lasts until the next
            // foreground resume.
            if (!event.isAppForeground) return@launch

            // Consumes the marker: exactly one foreground resume after a create that navigated is
            // skipped.
            if (isNavigationHandledOnCreate) {
                isNavigationHandledOnCreate = false
                return@launch
            }

            // Recorded only for resumes that go on to route.
            currentFragmentName = event.currentFragmentName

            // in app update takes precedence over potential update
            val ongoingAppUpdate = appUpdateUseCase.getOngoingAppUpdate()
            val potentialUpdate = if (ongoingAppUpdate != null) null else appUpdateUseCase.getPotentialUpdateAvailable()
            val noBiometrics =
                !(featureBiometrics.isPresentOnSystem && cryptographyManager.createDecryptionSecretKeyIfNoneExist())

            onResumeLogic(ongoingAppUpdate, potentialUpdate, noBiometrics, event)
        }
    }

    /**
     * Same priority as on create for updates and biometrics. After those it routes by login state
     * unless the login fragment is showing: a logged-in user goes through navigateLoggedInUser, an
     * active but not logged-in account is sent to biometrics, and otherwise the account screen
     * opens with the pending link.
     */
    @SuppressLint("RestrictedApi")
    private fun onResumeLogic(
        ongoingAppUpdate: AppUpdateInfo?,
        potentialUpdate: AppUpdate?,
        noBiometrics: Boolean,
        event: ActivityControllerEvent.OnResume
    ) {

        // might be false negative but is the simplest check to release the object
        if (ongoingAppUpdate == null && potentialUpdate == null) {
            // Clearing the update happens only when neither kind of update is present.
            appUpdate = null
        }

        if (ongoingAppUpdate != null) {

            startUpdate(appUpdateInfo = ongoingAppUpdate)
        } else {

            if (potentialUpdate != null) {
                appUpdate = potentialUpdate
                showPotentialUpdateDialog(potentialUpdate = potentialUpdate.potentialUpdate)
            } else if (noBiometrics) {

                // No create event is passed, so a BIOMETRIC_SUCCESS result here does nothing.
                showBiometricsError()
            } else {

                // While the login fragment is showing, this pass posts nothing.
                if (!activityUseCase.isCurrentFragmentLogin(event.currentFragmentName)) {
                    if (loginHandler.isLoggedIn()) {
                        navigateLoggedInUser(event.currentFragmentName)
                    } else if (loginHandler.isAccountActive()) {
                        navigation.postValue(ActivityNavigation.LaunchBiometrics)
                    } else {
                        val uri = parseAppLink()
                        // Cleared after parsing so the link is handed to the account screen only
                        // once.
                        appLink = null
                        launchAccount(isAddingAccount = false, userId = null, appLink = uri)
                    }
                }
            }
        }
    }

    private fun parseAppLink(): Uri {
        // Every match of the pattern is removed, so a suffix such as ".staging" is dropped from
        // the link. The dots are matched literally, so only a dot followed by demo, staging or
        // prod is removed.
        return Uri.parse(appLink.toString().replace("\\.demo|\\.staging|\\.prod".toRegex(), ""))
    }

    /**
     * Forced and suggested updates use different title and button strings; the message is the
     * update's own reason in both.
     */
    private fun showPotentialUpdateDialog(potentialUpdate: PotentialUpdate) {
        contextualAction.postValue(
            when (potentialUpdate.isForced) {
                true -> ActivityContextualAction.ShowUpdateDialog(
                    title = R.string.app_activity_forced_update_title,
                    message = potentialUpdate.reason,
                    negativeBtn = R.string.app_activity_forced_update_btn_negative,
                    positiveBtn = R.string.app_activity_forced_update_btn_positive
                )

                false -> ActivityContextualAction.ShowUpdateDialog(
                    title = R.string.app_activity_suggested_update_title,
                    message = potentialUpdate.reason,
                    negativeBtn = R.string.app_activity_suggested_update_btn_negative,
                    positiveBtn = R.string.app_activity_suggested_update_btn_positive
                )
            }
        )
    }

    /**
     * No hardware or hardware unavailable shows an exit dialog, no enrolment shows a dialog
     * leading to enrolment, and success only re-runs onCreateLogic when called from create. Any
     * other result posts nothing.
     */
    private fun showBiometricsError(onCreateEvent: ActivityControllerEvent.OnCreate? = null) {

        when (biometricsManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->
                showErrorDialog(
                    title = R.string.error_biometrics_no_hardware_title,
                    message = R.string.error_biometrics_no_hardware_message,
                    buttonText = R.string.general_exit,
                    log = "BIOMETRIC_ERROR_HW_UNAVAILABLE || BIOMETRIC_ERROR_NO_HARDWARE"
                )

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                showErrorDialog(
                    title = R.string.error_biometrics_no_enrollment_title,
                    message = R.string.error_biometrics_no_enrollment_message,
                    buttonText = R.string.general_biometrics,
                    log = "BIOMETRIC_ERROR_NONE_ENROLLED"
                )

            BiometricManager.BIOMETRIC_SUCCESS ->
                if (onCreateEvent != null) {
                    onCreateLogic(
                        ongoingAppUpdate = null,
                        potentialUpdate = null,
                        noBiometrics = false, // we know there are biometrics
                        onCreateEvent
                    )
                }
        }
    }

    /**
     * Works through a fixed priority: account switch for a test result, test-result push, app
     * link, business logic, flights sharing, then routing by the current fragment. Each branch
     * consumes the state it used, so a later call moves on to the next pending item.
     */
    private fun navigateLoggedInUser(currentFragmentName: String?) {
        val userId = testResultId
        val updateUserId = testResultUserId
        val link = appLink

        // Only when an account is active and it is not the one the test result belongs to;
        // testResultUserId and testResultId stay set in this branch.
        if (updateUserId != null
            && loginHandler.isAccountActive()
            && loginHandler.getActiveAccount() != updateUserId
        ) {
            launchAccount(
                isAddingAccount = false,
                userId = updateUserId,
                appLink = null
            )
        } else if (userId != null) {
            // Cleared before the launch so a later resume does not handle the same push again.
            testResultUserId = null
            testResultId = null
            viewModelScope.launch {
                handleTestResultPush()
            }
        } else if (link != null) {
            // Same suffix stripping as parseAppLink, so "example.prod/path" becomes
            // "example/path".
            appLink = null
            navigation.postValue(
                ActivityNavigation.LaunchAppLink(
                    Uri.parse(
                        link.toString().replace("\\.demo|\\.staging|\\.prod".toRegex(), "")
                    )
                )
            )
        } else if (isShowBusinessLogic) {
            // Consumed here so the screen is launched only once.
            isShowBusinessLogic = false
            navigation.postValue(ActivityNavigation.LaunchBusinessLogic)
        } else if (isShowFlightsAndShareBusinessLogic) {
            isShowFlightsAndShareBusinessLogic = false
            navigation.postValue(ActivityNavigation.LaunchFlightsList(isShowShareBusinessLogic = true))
        } else if (currentFragmentName != null) {
            // From the splash screen a logged-in user goes to onboarding; from any fragment that
            // is not the login one, the biometrics screen is popped.
            if (activityUseCase.isCurrentFragmentSplash(currentFragmentName)) {
                navigation.postValue(ActivityNavigation.LaunchOnBoarding)
            } else if (!activityUseCase.isCurrentFragmentLogin(currentFragmentName)) {
                navigation.postValue(ActivityNavigation.PopBiometrics)
            } else if (activityUseCase.isCurrentFragmentNfcFragment(currentFragmentName)) {
                navigation.postValue(ActivityNavigation.PopBiometrics)
            } else {
                Timber.d("No logged in action needed ${userId} ${currentFragmentName}")
            }
        }
    }

    /**
     * A failed lookup or no stored itineraries opens the health certificates screen; otherwise the
     * test-notification flag is reset to false and the flights list opens with the travel-status
     * update shown.
     */
    @VisibleForTesting
    internal suspend fun handleTestResultPush() {
        flightsDetailsRepository.getStoredFlightItineraries()
            .onFailure {
                navigation.postValue(ActivityNavigation.LaunchHealthCertificatesScreen)
            }
            .onSuccess {
                if (it.isEmpty()) {
                    navigation.postValue(ActivityNavigation.LaunchHealthCertificatesScreen)
                } else {
                    sharedPreferences.edit().putBoolean("key_test_notification_recieved", false)
                        .apply()
                    navigation.postValue(
                        ActivityNavigation.LaunchFlightsList(
                            showTravelStatusUpdated = true
                        )
                    )
                }
            }
    }

    private fun checkBiometricsStatusForRequest(cipher: Cipher) {
        // Any result other than BIOMETRIC_SUCCESS is passed to onFailure as its error code,
        // without showing a prompt.
        val biometricsCanAuthenticateResult = biometricsManager.canAuthenticate()

        if (biometricsCanAuthenticateResult == BiometricManager.BIOMETRIC_SUCCESS) {
            contextualAction.postValue(ActivityContextualAction.AuthenticateCipher(cipher))
        } else {
            onAuthenticateCipherFailed(
                biometricsCanAuthenticateResult,
                errorString = "Biometric authentication has failed."
            )
        }
    }

    /**
     * The unlocked cipher goes to the stored onSuccess callback; an authentication result without
     * a cipher is reported as a failure with error code 17.
     */
    private fun retrieveCipherForResult(result: BiometricPrompt.AuthenticationResult) {

        val cipher = result.cryptoObject?.cipher

        if (cipher != null) {
            authenticateCipherRequestResult?.onSuccess?.invoke(cipher)
            authenticateCipherRequestResult = null
        } else {

            val defaultErrorString =
                "The cipher you authenticated with biometrics was unable to be retrieved."

            onAuthenticateCipherFailed(
                errorCode = 17,
                errorString = defaultErrorString
            )
        }
    }

    /**
     * Runs the stored onFailure callback, if any, and then drops both callbacks.
     */
    private fun onAuthenticateCipherFailed(errorCode: Int, errorString: CharSequence) {
        authenticateCipherRequestResult?.onFailure?.invoke(errorCode, errorString)
        authenticateCipherRequestResult = null
    }

    private fun setAndObserveTestResults(
        testResultsCallbackSuccess: (Data) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        initiateTestResultUseCase.setAndObserveTestResults(testResultsCallbackSuccess, lifecycleOwner)
    }

    /**
     * Logs the message as an error, then posts the dialog; without arguments it shows the generic
     * unexpected-error title, message and OK button.
     */
    private fun showErrorDialog(
        @StringRes title: Int = R.string.error_title_unexpected,
        @StringRes message: Int = R.string.error_message_unexpected,
        @StringRes buttonText: Int = R.string.general_ok,
        log: String,
    ) {
        Timber.e(log)

        contextualAction.postValue(
            ActivityContextualAction.ShowErrorDialog(
                title = title,
                message = message,
                buttonText = buttonText
            )
        )
    }

    /**
     * An omitted argument keeps the current value, so FinishLoading keeps the last label. When no
     * state exists yet, the defaults are false and 0.
     */
    private fun setUiState(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0
    ) {
        uiState.postValue(ActivityUiState(isLoading = isLoading, loadingLabel = loadingLabel))
    }

    companion object {
        /**
         * Preference key under which the name of the last declined update is stored.
         */
        const val KEY_POTENTIAL_UPDATE_LAST_VERSION_NOTIFIED = "KEY_POTENTIAL_UPDATE_LAST_VERSION_NOTIFIED"
        /**
         * One hour expressed in seconds, 3600, used as the remote config fetch interval.
         */
        internal val MINIMUM_TIME_INTERVAL_TO_FETCH_REMOTE_CONFIG = TimeUnit.HOURS.toSeconds(1)
    }
}
