/*
 * Drives the passport MRZ step of onboarding: on create it asks for camera permission, feeds
 * recognized text to the retriever, and reacts when scan results arrive. When the country allows
 * NFC reading, the device has NFC and the passport has a chip, it stores the passport and
 * navigates to the NFC scan. Otherwise it opens a connection, issues MRZ credentials, stores the
 * passport and navigates to the all-set screen. The photo from HandleMrzInfoResults is shared
 * state that both paths read. Failures post error dialogs, and a no-network failure posts a dialog
 * carrying the controller event to replay.
 */
package org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.viewmodel

import android.Manifest
import android.content.pm.PackageManager
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.app.base.domain.PermissionRationaleData
import org.dorrolio.tpa.app.passport.domain.PassportEntry
import org.dorrolio.tpa.app.usecase.CreateNormeliaConnectionUseCase
import org.dorrolio.tpa.app.usecase.PassportStoreUseCase
import org.dorrolio.tpa.app.usecase.PassportValidatorUseCase
import org.dorrolio.tpa.app.usecase.credential.passport.MrzPassportIssueCredentialsUseCase
import org.dorrolio.tpa.components.repository.Either.Failure
import org.dorrolio.tpa.components.repository.Either.Success
import org.dorrolio.tpa.components.repository.normelia.credentials.MRZPassportRequestData
import org.dorrolio.tpa.components.repository.mrz.model.MrzInfo
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.extensions.ifNonNull
import org.dorrolio.tpa.features.onboarding.R
import org.dorrolio.tpa.features.onboarding.mrzscanner.domain.usecases.MrzPassportRetriever
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzContextualAction.PermissionRequest
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzContextualAction.ShowCameraPermissionErrorDialog
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzContextualAction.ShowErrorDialog
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzContextualAction.ShowNoNetworkDialog
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzContextualAction.ShowPermissionRationale
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzContextualAction.ShowRegulaNfc
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzContextualResult
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzContextualResult.PermissionRequestResult
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzControllerEvent
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzControllerEvent.HandleMrzInfoResults
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzControllerEvent.IssueMRZPassportCredentials
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzControllerEvent.OnCreate
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzNavigation.LaunchNfcScan
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzNavigation.PassportMatchedShowYouAreAllSetScreen
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzUiEvent
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzUiEvent.PassportMrzOnSuccess
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzUiState
import org.koin.core.component.inject
import timber.log.Timber

internal class MrzViewModelImpl : MrzViewModel() {
    private val mrzPassportRetriever: MrzPassportRetriever by inject()
    private val passportValidatorUseCase: PassportValidatorUseCase by inject()
    private val normeliaConnectionUseCase: CreateNormeliaConnectionUseCase by inject()
    private val mrzPassportIssueCredentialsUseCase: MrzPassportIssueCredentialsUseCase by inject()
    private val passportStoreUseCase: PassportStoreUseCase by inject()
    /**
     * Assigned only by the HandleMrzInfoResults branch; any path that stores the passport or
     * builds a retry event reads it, so that event must arrive first or the read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var decodedPassportPhoto: ByteArray

    /**
     * Only PassportMrzOnSuccess is acted on; any other UI event is silently ignored.
     */
    override fun submitUiEvent(event: MrzUiEvent) {
        (event as? PassportMrzOnSuccess)?.let {
            mrzPassportRetriever.analyseText(it.result.text)
        }
    }

    override fun submitControllerEvent(event: MrzControllerEvent) {
        when (event) {
            is IssueMRZPassportCredentials -> {
                // Runs in viewModelScope so the suspend call is cancelled if the ViewModel is
                // cleared.
                viewModelScope.launch {
                    issueMRZPassportCredentials(event.mrzInfo)
                }
            }
            is HandleMrzInfoResults -> {
                // Set before onViewCreated because both of its branches, and the retry event built
                // on failure, read the photo.
                decodedPassportPhoto = event.passportPhoto
                onViewCreated(event.mrzInfo, event.nfcExistsOnDevice)
            }
            is OnCreate -> {
                // Only the first element of this array is requested, so the request is for the
                // camera alone.
                val cameraPermissionsToRequest = arrayOf(Manifest.permission.CAMERA)
                contextualAction.postValue(PermissionRequest(cameraPermissionsToRequest[0]))
            }
        }
    }

    override fun submitContextualResult(result: MrzContextualResult) {
        when (result) {
            is PermissionRequestResult -> permissionRequestResult(result)
        }
    }

    private fun permissionRequestResult(
        result: PermissionRequestResult
    ) {
        // Only the first permission result is inspected; an empty list would make first() throw
        // NoSuchElementException.
        result.permission.first().let { permission ->
            when {
                // Granted: records the permission in the UI state and posts ShowRegulaNfc.
                permission.result == PackageManager.PERMISSION_GRANTED -> {
                    postUi(isLoading = false, hasCameraPermission = true)
                    contextualAction.postValue(ShowRegulaNfc)
                }
                // Denied while the system still allows a rationale: builds rationale data with
                // cancel and settings labels and shows it without changing hasCameraPermission.
                permission.showRationale ->
                    text(
                        titleText = R.string.profile_camera_permission_rationale_title,
                        msgText = R.string.profile_mrz_camera_permission_rationale_desc,
                        btnCancel = R.string.profile_cancel,
                        btnSettings = R.string.profile_settings,
                        permission = Manifest.permission.CAMERA
                    ).also {
                        postUi(isLoading = false)
                        contextualAction.postValue(ShowPermissionRationale(it))
                    }
                else -> {
                    // Denied with the rationale suppressed: marks the permission missing and shows
                    // the camera error dialog.
                    postUi(isLoading = false, hasCameraPermission = false)
                    postCameraPermissionErrorDialog("Show rational has been disabled by user and permission not granted")
                }
            }
        }
    }

    /**
     * Passes its arguments positionally, so their order must match the PermissionRationaleData
     * constructor.
     */
    private fun text(
        @StringRes titleText: Int,
        @StringRes msgText: Int,
        @StringRes btnCancel: Int,
        @StringRes btnSettings: Int,
        permission: String
    ): PermissionRationaleData =
        PermissionRationaleData(
            titleText,
            msgText,
            btnCancel,
            btnSettings,
            permission
        )

    private fun onViewCreated(mrzInfo: MrzInfo?, nfcExistsOnDevice: Boolean) {
        // A null mrzInfo goes to the unexpected error dialog; otherwise the first element of the
        // checked values is the MrzInfo used below.
        ifNonNull(
            mrzInfo,
            invalid = { postUnexpectedErrorDialog("mrz info is null") },
            valid = { mrzInfoArgs ->
                postUi(isLoading = true)
                viewModelScope.launch {
                    // All three checks must hold; for example, a device with NFC scanning a
                    // passport whose hasNfcChip is false falls through to createConnection.
                    when {
                        passportValidatorUseCase.doesCountryAllowPassportNFCScanning(
                            mrzInfoArgs.first().issuingState
                        ) && nfcExistsOnDevice && mrzInfoArgs.first().hasNfcChip -> {
                            // One timestamp feeds both the stored record and the PassportEntry, so
                            // the two carry the same issued date.
                            val credentialsIssuedDate = System.currentTimeMillis()
                            passportStoreUseCase.storePassportInformation(
                                mrzInfoArgs.first(),
                                decodedPassportPhoto,
                                credentialsIssuedDate
                            )
                            // Loading is cleared before navigating so the next screen does not
                            // inherit the spinner.
                            postUi(isLoading = false)
                            navigation.postValue(
                                LaunchNfcScan(
                                    getPassportEntry(
                                        mrzInfoArgs.first(),
                                        credentialsIssuedDate
                                    )
                                )
                            )
                        }
                        else -> {
                            // The fallback path does not post a loading change here; the loading
                            // state stays on until a later step clears it.
                            createConnection(mrzInfoArgs.first(), nfcExistsOnDevice)
                        }
                    }
                }
            }
        )
    }

    /**
     * Copies the MRZ fields in PassportEntry constructor order and appends the issued timestamp
     * last.
     */
    private fun getPassportEntry(mrzInfo: MrzInfo, credentialsIssuedDate: Long): PassportEntry {
        return PassportEntry(
            mrzInfo.issuingState,
            mrzInfo.documentNumber,
            mrzInfo.dateOfExpiry,
            mrzInfo.dateOfBirth,
            mrzInfo.givenNames,
            mrzInfo.surname,
            mrzInfo.nationality,
            mrzInfo.gender,
            mrzInfo.accessKey,
            mrzInfo.primaryIdentifier,
            mrzInfo.secondaryIdentifierComponents,
            mrzInfo.hasNfcChip,
            mrzInfo.placeOfBirth,
            mrzInfo.dateOfIssue,
            credentialsIssuedDate
        )
    }

    private suspend fun createConnection(mrzInfo: MrzInfo, nfcExistsOnDevice: Boolean) {
        // On success it re-enters submitControllerEvent, which launches a separate coroutine for
        // issuance. On a no-network failure the retry event is a full HandleMrzInfoResults
        // carrying the current photo, so a retry re-runs the NFC decision as well as the
        // connection.
        with(normeliaConnectionUseCase.createConnection()) {
            when (this) {
                is Success -> submitControllerEvent(IssueMRZPassportCredentials(mrzInfo))
                is Failure ->
                    when (this.data.code) {
                        // 998 is the failure code for a missing network connection
                        ErrorConstants.NO_NETWORK ->
                            contextualAction.postValue(
                                ShowNoNetworkDialog(
                                    tryAgainEvent = HandleMrzInfoResults(
                                        mrzInfo,
                                        nfcExistsOnDevice,
                                        passportPhoto = decodedPassportPhoto
                                    )
                                )
                            )
                        else -> postUnexpectedErrorDialog("error")
                    }
            }
        }
    }

    /**
     * Sends the MRZ fields to the credential use case; on success the passport is stored with a
     * fresh timestamp inside a coroutine whose exceptions are caught and shown as the unexpected
     * error dialog.
     */
    private suspend fun issueMRZPassportCredentials(
        mrzInfo: MrzInfo
    ) {
        val mrzPassport = getMrzPassportRequest(mrzInfo)
        // Only a successful issuance leads to storing and the all-set screen; storing never
        // happens on failure.
        mrzPassportIssueCredentialsUseCase.issueMRZPassportCredentials(mrzPassport)
            .onSuccess {
                viewModelScope.launch {
                    try {
                        val credentialsIssuedDate = System.currentTimeMillis()
                        passportStoreUseCase.storePassportInformation(
                            mrzInfo,
                            decodedPassportPhoto,
                            credentialsIssuedDate
                        )
                        postUi(isLoading = false)
                        navigation.postValue(PassportMatchedShowYouAreAllSetScreen)
                    } catch (e: Exception) {
                        postUnexpectedErrorDialog(e.toString())
                    }
                }
            }
            .onFailure {
                // A no-network failure here retries only issuance with the same MrzInfo, not the
                // connection step; any other code logs the failure text and shows the unexpected
                // error dialog.
                when (it.code) {
                    ErrorConstants.NO_NETWORK ->
                        contextualAction.postValue(
                            ShowNoNetworkDialog(
                                tryAgainEvent = IssueMRZPassportCredentials(mrzInfo)
                            )
                        )
                    else -> postUnexpectedErrorDialog(it.toString())
                }
            }
    }

    /**
     * Sends a subset of the MRZ fields, in MRZPassportRequestData constructor order; the photo,
     * access key and chip flag are not sent.
     */
    private fun getMrzPassportRequest(mrzInfo: MrzInfo): MRZPassportRequestData {
        return MRZPassportRequestData(
            mrzInfo.documentNumber,
            mrzInfo.issuingState,
            mrzInfo.dateOfExpiry,
            mrzInfo.nationality,
            mrzInfo.gender,
            mrzInfo.givenNames,
            mrzInfo.surname,
            mrzInfo.dateOfBirth
        )
    }

    /**
     * Each argument defaults to the latest posted value, so callers change only the fields they
     * name. With no state posted yet, the defaults are false, 0 and false. For example,
     * postUi(isLoading = false) after hasCameraPermission was set true keeps it true.
     */
    private fun postUi(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        @StringRes loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0,
        hasCameraPermission: Boolean = uiState.latestValue?.hasCameraPermission ?: false
    ) {
        uiState.postValue(MrzUiState(isLoading, loadingLabel, hasCameraPermission))
    }

    /**
     * Uses fixed passport-validation strings with retry and skip buttons whatever the cause; only
     * the logged text varies.
     */
    override fun postUnexpectedErrorDialog(errorLog: String) {
        postErrorDialog(
            errorLog = errorLog,
            title = R.string.onboarding_error_title_unexpected,
            message = R.string.profile_passport_validation_failed_desc,
            bottonRetry = R.string.profile_passport_validation_failed_try_again,
            bottonSkip = R.string.profile_skip_button
        )
    }

    /**
     * Logs the text, clears loading and then posts the dialog, so the dialog never appears over a
     * spinner.
     */
    private fun postErrorDialog(
        errorLog: String,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes bottonRetry: Int,
        @StringRes bottonSkip: Int
    ) {
        Timber.e(errorLog)
        postUi(isLoading = false)
        contextualAction.postValue(
            ShowErrorDialog(
                title = title,
                message = message,
                buttonRetry = bottonRetry,
                buttonSkip = bottonSkip
            )
        )
    }

    /**
     * Unlike postErrorDialog, this posts a fixed action with no text resources; the caller has
     * already set hasCameraPermission false.
     */
    private fun postCameraPermissionErrorDialog(
        errorLog: String
    ) {
        Timber.e(errorLog)
        postUi(isLoading = false)
        contextualAction.postValue(
            ShowCameraPermissionErrorDialog
        )
    }
}
