/*
 * Walks the user through a list of credential share requests, one entry at a time. Creation picks
 * the list: one built from a deep-link URL, one passed in, or one loaded from the actions use
 * case. processDataFromList resets indexShown and loads the first entry's QR data, which
 * processUrlData stores and turns into UI state. Accepting a request, or a failure other than
 * no-network, calls showNextShare, which advances indexShown and loads the next entry until the
 * list runs out, then navigates away. The list, indexShown, qrCodeUrlData and credentialId are
 * state shared across these steps, so sharing only does anything after an entry has loaded.
 */
package org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import java.util.Locale
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.app.usecase.ActionsToShareCheckUseCase
import org.dorrolio.tpa.app.usecase.ProofRequestAcceptanceUseCase
import org.dorrolio.tpa.app.usecase.ProofRequestAttributesToHumanReadableFormatterUseCase
import org.dorrolio.tpa.app.usecase.ShareCredentialUseCase
import org.dorrolio.tpa.components.repository.normelia.proofrequests.NormeliaProofRequestRepository
import org.dorrolio.tpa.components.repository.normelia.proofrequests.ProofRequestParams
import org.dorrolio.tpa.components.repository.onComplete
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.qr.QrCodeUrlData
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.features.share.CredentialsRequestType
import org.dorrolio.tpa.features.share.R
import org.dorrolio.tpa.features.share.ShareDataUseCase
import org.koin.core.component.inject
import timber.log.Timber

class ShareCredentialsViewModelImpl : ShareCredentialsViewModel() {

    internal val proofRequestAcceptanceUseCase: ProofRequestAcceptanceUseCase by inject()
    private val shareDataUseCase: ShareDataUseCase by inject()
    internal val actionsToShareCheckUseCase: ActionsToShareCheckUseCase by inject()
    private val proofRequestAttributesToHumanReadableFormatterUseCase:
            ProofRequestAttributesToHumanReadableFormatterUseCase by inject()
    internal val shareCredentialUseCase: ShareCredentialUseCase by inject()
    private val workManager: WorkManager by inject()
    private val proofRequestRepository: NormeliaProofRequestRepository by inject()

    /**
     * Request data for the entry being shown; it stays null until a load succeeds. While it is
     * null, shareData does nothing and declining navigates back without rejecting.
     */
    var qrCodeUrlData: QrCodeUrlData? = null
    /**
     * Credential id paired with qrCodeUrlData; it is passed with it to both acceptance and
     * rejection and is moved forward by getNextUrl.
     */
    internal var credentialId: String? = null
    private var deepLinkUrl: String? = null
    /**
     * Zero-based position of the shown entry in shareCredentialsNavArgList; the UI shows it plus
     * one.
     */
    internal var indexShown = 0
    var shareCredentialsNavArgList: List<ShareCredentialsNavArg> = emptyList()

    override fun submitControllerEvent(event: ShareCredentialsControllerEvent) {
        when (event) {
            is ShareCredentialsControllerEvent.OnCreated -> onCreate(event)
            is ShareCredentialsControllerEvent.ShareData -> shareData()
        }
    }

    /**
     * The branches are checked in order. With no URL and no list, the list comes from the
     * database. With no URL, the second branch can only be reached when the list is non-empty,
     * which the `!!` relies on. Any non-empty URL wins even if a list is also given.
     */
    private fun onCreate(onCreated: ShareCredentialsControllerEvent.OnCreated) {
        when {
            onCreated.urlString.isNullOrEmpty() && onCreated.shareCredentialsNavArg.isNullOrEmpty()
            -> getShareCredentialsNavArgsFromDB()
            onCreated.urlString.isNullOrEmpty() -> processDataFromList(onCreated.shareCredentialsNavArg!!)
            else -> {
                deepLinkUrl = onCreated.urlString
                // Wraps the single deep-link URL in a one-entry list so it goes through the same
                // list path as the other sources.
                val list = listOf(
                    ShareCredentialsNavArg(
                        null,
                        null,
                        onCreated.urlString
                    )
                )
                processDataFromList(list)
            }
        }
    }

    private fun getShareCredentialsNavArgsFromDB() {
        viewModelScope.launch {
            // If loading fails, an error dialog is shown, because the list is still empty and
            // there is nothing to share.
            actionsToShareCheckUseCase.getActionsForOkToTravel()
                .onFailure {
                    postErrorAction(
                        failureLog = "urlList == null",
                        title = R.string.share_share_credentials_error_downloading_data_title,
                        message = R.string.share_share_credentials_error_downloading_data_desc
                    )
                }
                .onSuccess { shareCredentialsNavArgList -> processDataFromList(shareCredentialsNavArgList) }
        }
    }

    /**
     * Only the first entry is loaded here; later entries are loaded one at a time by
     * showNextShare. An empty list goes straight to the error dialog without showing loading.
     */
    internal fun processDataFromList(shareCredentialsNavArgList: List<ShareCredentialsNavArg>) {
        indexShown = 0
        this.shareCredentialsNavArgList = shareCredentialsNavArgList
        shareCredentialsNavArgList.getOrNull(0)?.let { shareCredentialsNavArg ->
            postUiState(isLoading = true)
            viewModelScope.launch {
                // On success the data is paired with this entry's credentialId. The retry event
                // uses an empty URL so that onCreate takes its list branch and reprocesses the
                // whole list from index 0.
                shareCredentialUseCase.getDataFromUrl(shareCredentialsNavArg.shortInviteUrl)
                    .onSuccess { data ->
                        processUrlData(
                            data,
                            shareCredentialsNavArg.credentialId
                        )
                    }
                    .onFailure { failure ->
                        // 998 marks a missing network connection
                        if (failure.code == ErrorConstants.NO_NETWORK) {
                            // The dialog carries an OnCreated event so that retrying replays
                            // creation with the same list.
                            contextualAction.postValue(
                                ShareCredentialsContextualAction.ShowNoNetworkDialog(
                                    ShareCredentialsControllerEvent.OnCreated(
                                        shareCredentialsNavArgList,
                                        ""
                                    )
                                )
                            )
                        } else {
                            postErrorAction(
                                failureLog = "urlList == null",
                                title = R.string.share_share_credentials_error_downloading_data_title,
                                message = R.string.share_share_credentials_error_downloading_data_desc
                            )
                        }
                    }
            }
        } ?: postErrorAction(
            failureLog = "urlList == null",
            title = R.string.share_share_credentials_error_downloading_data_title,
            message = R.string.share_share_credentials_error_downloading_data_desc
        )
    }

    /**
     * Both fields are overwritten before the null check, so a null result also clears the current
     * request and later shares are skipped. The share type is lowercased with the default locale
     * before being mapped to a request type, and attributes are joined one per line. For example,
     * indexShown 1 in a 3-entry list posts currentInviteIndex 2 and inviteArraySize 3.
     */
    internal fun processUrlData(urlData: QrCodeUrlData?, credentialId: String?) {
        qrCodeUrlData = urlData
        this.credentialId = credentialId
        urlData?.let { qrCodeUrlData ->
            postUiState(
                isLoading = false,
                requestType = shareDataUseCase
                    .getRequestType(qrCodeUrlData.shareType?.toLowerCase(Locale.getDefault())),
                requestedFields = proofRequestAttributesToHumanReadableFormatterUseCase
                    .getRequiredAttributesString(
                        "\n",
                        qrCodeUrlData.requestedAttributes
                    ),
                name = qrCodeUrlData.label,
                currentInviteIndex = indexShown + 1,
                inviteArraySize = shareCredentialsNavArgList.size,
                displayText = shareCredentialsNavArgList[indexShown].displayText,
                privacyUrl = shareCredentialsNavArgList[indexShown].privacyUrl
            )
        } ?: postErrorAction(
            failureLog = "urlData == null",
            title = R.string.share_share_credentials_error_downloading_data_title,
            message = R.string.share_share_credentials_error_downloading_data_desc
        )
    }

    /**
     * Both results repeat acceptance of the request currently stored, not a new load.
     */
    override fun submitContextualResult(result: ShareCredentialsContextualResult) {
        when (result) {
            is ShareCredentialsContextualResult.ContinueAndShareDataResult -> {
                shareData()
            }
            is ShareCredentialsContextualResult.TryAgain -> {
                shareData()
            }
        }
    }

    /**
     * Loading is cleared for every event first; a share click then turns it back on while
     * acceptance runs.
     */
    override fun submitUiEvent(event: ShareCredentialsUiEvent) {
        postUiState(isLoading = false)
        when (event) {
            is ShareCredentialsUiEvent.ShareDataClicked -> {
                postUiState(isLoading = true)
                shareData()
            }
            is ShareCredentialsUiEvent.DoNotShareClicked -> {
                // Declining also cancels any queued work with this tag and rejects the shown request before leaving the screen.
                workManager.cancelAllWorkByTag("BusinessLogicFromHealthWorker")
                // Rejection is awaited inside the coroutine before Back is posted, so the screen
                // leaves only after the reject call returns.
                viewModelScope.launch {
                    qrCodeUrlData?.let { proofRequestRepository.rejectProofRequest(ProofRequestParams(it, credentialId)) }
                    navigation.postValue(ShareCredentialsNavigation.Back)
                }
            }
            is ShareCredentialsUiEvent.PrivacyPolicyClicked -> handlePrivacyPolicyClicked()
        }
    }

    /**
     * Reads the entry at indexShown; a null or blank URL does nothing.
     */
    private fun handlePrivacyPolicyClicked() {
        shareCredentialsNavArgList[indexShown].privacyUrl?.let { url ->
            if (url.isNotBlank()) {
                navigation.postValue(
                    ShareCredentialsNavigation.OpenUrlInBrowser(
                        url
                    )
                )
            }
        }
    }

    /**
     * The index and credentialId move together. Past the end both yield null: for example, size 2
     * and indexShown 1 become index 2, a null credentialId and a null URL.
     */
    private fun getNextUrl(): String? {
        indexShown++
        credentialId = shareCredentialsNavArgList.getOrNull(indexShown)?.credentialId
        return shareCredentialsNavArgList.getOrNull(indexShown)?.shortInviteUrl
    }

    /**
     * An out-of-range index gives null rather than throwing.
     */
    internal fun getActionId(index: Int) : String? {
        return shareCredentialsNavArgList.getOrNull(index)?.actionId
    }

    /**
     * Accepts the stored request. On success, the entry's action is marked shared locally, and the
     * next entry is shown only after that update returns. On failure, handleShareDataError decides
     * between a retry dialog and skipping.
     */
    private fun shareData() {
        viewModelScope.launch {
            qrCodeUrlData?.let { qrCodeUrlData ->
                proofRequestAcceptanceUseCase.acceptProofRequest(
                    ProofRequestParams(qrCodeUrlData, credentialId)
                )
                    .onFailure { failure ->
                        handleShareDataError(failure)
                    }
                    .onSuccessLaunch(this) {
                        val actionId = getActionId(indexShown)
                        // bookingReference and journeyId come from the first entry whose actionId
                        // matches the shown entry's, not necessarily from the entry at indexShown
                        // itself.
                        val bookingReference =
                            shareCredentialsNavArgList.firstOrNull { action -> action.actionId == actionId }
                                ?.bookingReference
                        val journeyId = shareCredentialsNavArgList.firstOrNull { action ->
                            action.actionId == actionId
                        }?.journeyId
                        shareCredentialUseCase.updateTheActionToSharedInLocalDb(
                            journeyId,
                            actionId,
                            bookingReference
                        ).onComplete { showNextShare() }
                    }
            }
        }
    }

    /**
     * A null URL means the list is used up, and the else branch ends the flow.
     */
    internal fun showNextShare() {
        getNextUrl()
            ?.let { url ->
                postUiState(isLoading = true)
                viewModelScope.launch {
                    shareCredentialUseCase.getDataFromUrl(url)
                        .onFailure { runtimeFailure ->
                            // 998 marks a missing network connection; retrying reloads the
                            // remaining entries starting with this one.
                            if (runtimeFailure.code == ErrorConstants.NO_NETWORK) {
                                // The retry list drops the entries already handled and is
                                // renumbered from index 0 by processDataFromList. For example,
                                // failing at index 1 of 3 retries a 2-entry list shown as 1 of 2.
                                contextualAction.postValue(
                                    ShareCredentialsContextualAction.ShowNoNetworkDialog(
                                        ShareCredentialsControllerEvent.OnCreated(
                                            shareCredentialsNavArgList.drop(indexShown),
                                            ""
                                        )
                                    )
                                )
                            } else {
                                // For a non-network failure this calls showNextShare again, so the
                                // entry that failed to load is skipped.
                                handleShareDataError(runtimeFailure)
                            }
                        }.onSuccess { data ->
                            processUrlData(
                                data,
                                credentialId
                            )
                        }
                }
            } ?: run {
            // At the end, a BUSINESS_LOGIC request just goes back. Every other type shows a
            // confirmation built from the last loaded request, using empty strings where it has no
            // label or share type.
            postUiState(isLoading = false)
            val requestType = uiState.latestValue?.requestType
            when (requestType) {
                CredentialsRequestType.BUSINESS_LOGIC -> navigation.postValue(ShareCredentialsNavigation.Back)
                else -> navigation.postValue(
                    ShareCredentialsNavigation.DisplayShareConfirmation(
                        qrCodeUrlData?.label ?: "",
                        qrCodeUrlData?.shareType ?: ""
                    )
                )
            }
        }
    }

    /**
     * On no-network, the dialog carries ShareData so a retry re-accepts the same stored request.
     * Any other failure moves on, so that entry is dropped and not retried.
     */
    internal fun handleShareDataError(failure: RuntimeFailure) {
        // 998 marks a missing network connection
        if (failure.code == ErrorConstants.NO_NETWORK) {
            contextualAction.postValue(
                ShareCredentialsContextualAction.ShowNoNetworkDialog(
                    ShareCredentialsControllerEvent.ShareData
                )
            )
        } else {
            showNextShare()
        }
    }

    /**
     * Logs the message, clears loading and shows the dialog; the stored request and index are left
     * unchanged.
     */
    internal fun postErrorAction(
        failureLog: String,
        @StringRes title: Int,
        @StringRes message: Int
    ) {
        Timber.e(failureLog)
        postUiState(isLoading = false)
        contextualAction.postValue(
            ShareCredentialsContextualAction.ShowErrorDialog(title, message)
        )
    }

    /**
     * Each omitted argument defaults to the matching field of the latest state, so callers change
     * only what they pass. For example, postUiState(isLoading = true) keeps the shown name, fields
     * and position. With no earlier state, isLoading defaults to false and loadingLabel to 0.
     */
    private fun postUiState(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        @StringRes loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0,
        requestType: CredentialsRequestType? = uiState.latestValue?.requestType,
        requestedFields: String? = uiState.latestValue?.requestedFields,
        name: String? = uiState.latestValue?.name,
        currentInviteIndex: Int? = uiState.latestValue?.currentInviteIndex,
        inviteArraySize: Int? = uiState.latestValue?.inviteArraySize,
        displayText: String? = uiState.latestValue?.displayText,
        privacyUrl: String? = uiState.latestValue?.privacyUrl
    ) {
        uiState.postValue(
            ShareCredentialsUiState(
                isLoading = isLoading,
                loadingLabel = loadingLabel,
                requestType = requestType,
                requestedFields = requestedFields,
                name = name,
                currentInviteIndex = currentInviteIndex,
                inviteArraySize = inviteArraySize,
                displayText = displayText,
                privacyUrl = privacyUrl
            )
        )
    }
}
