/*
 * Drives the login screen by turning controller events, UI events and contextual results into a
 * chain of account steps, with each entry point first marking the UI as loading. The chain
 * resolves an account, links it to a user id, loads credentials (asking the view for a
 * biometric-unlocked cipher when needed), loads account details and finally posts a navigation
 * target. Google sign-in results are exchanged for an access token, whose claims create the
 * account and its link before the chain resumes at account details. The app link and the three
 * flags set in onCreate, which checkActions may clear, are read only when choosing where to
 * navigate. All output to the view goes through uiState, contextualAction and navigation via
 * postValue.
 */
package org.dorrolio.tpa.features.account.login.presentation.viewmodel

import android.net.Uri
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.viewModelScope
import com.auth0.android.jwt.JWT
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import javax.crypto.Cipher
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.app.usecase.ActionsToShareCheckUseCase
import org.dorrolio.tpa.components.auth.accountmanager.AccountConstants
import org.dorrolio.tpa.components.auth.accountmanager.AccountHandler
import org.dorrolio.tpa.components.crypto.CryptographyManager
import org.dorrolio.tpa.components.local.account.AccountLink
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.Either.Failure
import org.dorrolio.tpa.components.repository.Either.Success
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.account.credentials.CredentialsRepository
import org.dorrolio.tpa.components.repository.account.credentials.model.AccountCredentialsParams
import org.dorrolio.tpa.components.repository.account.details.AccountDetailsRepository
import org.dorrolio.tpa.components.repository.account.link.AccountLinkRepository
import org.dorrolio.tpa.components.repository.oauth.AccessTokenResponse
import org.dorrolio.tpa.components.repository.oauth.login.OAuthLoginRepository
import org.dorrolio.tpa.components.repository.oauth.login.OAuthLoginRequestParams
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.features.account.R
import org.dorrolio.tpa.features.account.login.domain.usecases.AuthLoginUseCase
import org.dorrolio.tpa.features.account.login.domain.usecases.GoogleSignInUseCase
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginContextualAction
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginContextualAction.AccountSelection
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginContextualAction.AuthenticateCipher
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginContextualAction.GoogleSignInAction
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginContextualResult
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginContextualResult.AccountSelected
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginContextualResult.AuthenticateCipherFailed
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginContextualResult.AuthenticateCipherSuccess
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginContextualResult.GoogleSignInActionResponse
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginContextualResult.NetworkBackOnline
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginControllerEvent
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginControllerEvent.OnCreate
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginNavigation.LaunchBusinessLogic
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginNavigation.LaunchFlights
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginNavigation.NavigateToDeepLink
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginNavigation.NavigateToProfile
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginNetworkResumeSection.AUTH_LOGIN
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginNetworkResumeSection.SET_ACCOUNT_DETAILS
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginUiEvent
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginUiEvent.LoginButtonClicked
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginUiState
import org.koin.core.component.inject
import timber.log.Timber

internal class LoginViewModelImpl : LoginViewModel() {

    /**
     * Each dependency is resolved lazily from Koin through by inject(), so nothing is looked up
     * until a step first uses it.
     */
    private val loginRepository: OAuthLoginRepository by inject()
    private val accountLinkRepo: AccountLinkRepository by inject()
    private val credentialsRepo: CredentialsRepository by inject()
    private val accountDetailsRepo: AccountDetailsRepository by inject()
    private val accountConstants: AccountConstants by inject()
    private val authLoginUseCase: AuthLoginUseCase by inject()
    private val googleSignInUseCase: GoogleSignInUseCase by inject()
    private val accountHandler: AccountHandler by inject()
    private val cryptographyManager: CryptographyManager by inject()
    private val actionsToShareCheckUseCase: ActionsToShareCheckUseCase by inject()

    /**
     * Navigation state captured in onCreate and read only after account details load; appLink is
     * the highest-priority target and isViewingFlights the lowest.
     */
    private var appLink: Uri? = null
    private var isShowBusinessLogic: Boolean = false
    private var isShowFlightsAndShareBusinessLogic: Boolean = false
    private var isViewingFlights: Boolean = false

    /**
     * Loading is posted for every controller event, including ones that are not OnCreate and
     * trigger nothing else.
     */
    override fun submitControllerEvent(event: LoginControllerEvent) {
        postUiState(isLoading = true)

        if (event is OnCreate){
            onCreate(event)
        }
    }

    override fun submitUiEvent(event: LoginUiEvent) {

        postUiState(isLoading = true)

        if (event is LoginButtonClicked){
            onLoginButtonClicked()
        }
    }

    /**
     * Results arrive from the view after it has carried out a contextual action posted here, so
     * each branch resumes the step that asked for it.
     */
    override fun submitContextualResult(result: LoginContextualResult) {

        postUiState(isLoading = true)

        when (result){
            is AccountSelected -> setAccountName(result.name)
            is AuthenticateCipherFailed -> onAuthenticateCipherFailed(result)
            is AuthenticateCipherSuccess -> setCredentials(result.cipher)
            is NetworkBackOnline -> networkBackOnline(result)
            is GoogleSignInActionResponse -> viewModelScope.launch {
                handleSignInResult(result.task)
            }
            else -> {}
        }
    }

    /**
     * getResult throws ApiException when the sign-in task failed, which shows the error dialog. A
     * null id token is sent as an empty string, but authLoginSuccess still receives the original
     * null, where the blank account name check stops it with the error dialog.
     */
    private suspend fun handleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            // Google Sign In was successful, authenticate with your back end.
            val account = task.getResult(ApiException::class.java)

            val idToken = account.idToken
            val requestParams = OAuthLoginRequestParams(
                idToken = idToken.orEmpty(),
                clientId = accountConstants.authServerClientId
            )
            loginRepository.login(requestParams)
                .onFailure {
                    Timber.e("Failed to get access token from oauth")
                    onLoginFailed(it)
                }
                .onSuccess {
                    this.authLoginSuccess(it, account.idToken)
                }

        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            postErrorDialog()
            Timber.e("signInResult:failed code=%s", e.statusCode)
        }
    }

    /**
     * Resumes the step that showed the no-network dialog: AUTH_LOGIN comes from onLoginFailed and
     * restarts Google sign-in, while SET_ACCOUNT_DETAILS comes from setAccountDetails and retries
     * only the details fetch.
     */
    private fun networkBackOnline(result: NetworkBackOnline) {
        when (result.resumeSection) {
            AUTH_LOGIN -> startLogin()
            SET_ACCOUNT_DETAILS -> setAccountDetails()
            else -> {}
        }
    }

    /**
     * The session is cleared before resolving the account again; calling setAccountName with no
     * name makes it choose from the accounts on the device.
     */
    private fun onLoginButtonClicked() {
        authLoginUseCase.logout()
        setAccountName()
    }

    /**
     * The when picks one path in priority order: adding an account beats a name, and a name beats
     * a user id. For example, an event with both an accountName and a userId resolves by name.
     * checkActions is launched without waiting, so the rest of onCreate runs straight away.
     */
    private fun onCreate(event: OnCreate) {
        authLoginUseCase.logout()
        // An app link without an authority is ignored and appLink keeps its earlier value.
        if (event.appLink?.authority != null) {
            appLink = event.appLink
        }
        isShowBusinessLogic = event.launchBusinessLogic
        isShowFlightsAndShareBusinessLogic = event.launchFlightsForBusinessLogic

        if (isShowBusinessLogic || isShowFlightsAndShareBusinessLogic) {
            viewModelScope.launch {
                checkActions()
            }
        }

        isViewingFlights = event.isViewingFlights

        when {
            event.isAddingAccount -> startLogin()
            !event.accountName.isNullOrBlank() -> setAccountName(event.accountName)
            !event.userId.isNullOrBlank() -> setAccountLink(event.userId, isAccountName = false)
            else ->  postUiState(isLoading = false)
        }
    }

    /**
     * Only a successful, empty action list clears both business-logic flags; a failure leaves them
     * as onCreate set them.
     */
    private suspend fun checkActions() {
        actionsToShareCheckUseCase.getActionsForOkToTravel()
            .onSuccess {
                if (it.isEmpty()) {
                    isShowBusinessLogic = false
                    isShowFlightsAndShareBusinessLogic = false
                }
            }
    }

    /**
     * With no name, the step counts the device accounts: zero starts Google sign-in, one recurses
     * with that account's name, and more asks the view for an AccountSelection. The chosen name
     * returns as AccountSelected and comes back here with a name.
     */
    private fun setAccountName(accountName: String? = null) {

        if (accountName == null) {

            val accounts = accountHandler.getIataUserAccounts()

            when {
                accounts.isEmpty() -> startLogin()
                accounts.size == 1 ->
                    setAccountName(accountName = accounts.first().accountName)
                else ->
                    contextualAction.postValue(
                        AccountSelection(
                            arrayOf(accountConstants.accountType),
                            accountConstants.tokenType
                        )
                    )
            }

        } else {
            setAccountLink(accountName, isAccountName = true)
        }
    }

    /**
     * A failed link lookup starts Google sign-in. On success the system account is created if it
     * is absent, and its user id is made active before credentials load without a cipher.
     */
    private fun setAccountLink(idName: String, isAccountName: Boolean) {
        viewModelScope.launch {
            this@LoginViewModelImpl.getAccountLinkRepo(idName, isAccountName)
                .onFailure { startLogin() }
                .onSuccess { accountLink ->
                    if(!accountHandler.containsAccount(accountLink.accountName))
                        accountHandler.createAndAddAccount(accountLink.accountName)

                    authLoginUseCase.setActiveAccount(accountLink.userId)
                    setCredentials()
                }
        }
    }

    /**
     * isAccountName picks the lookup key: true searches by account name and false by user id.
     */
    private suspend fun getAccountLinkRepo(idName: String, isAccountName: Boolean)
            : Either<RuntimeFailure, AccountLink> {
        return if (isAccountName) accountLinkRepo.get(idName)
        else accountLinkRepo.getFromUserId(idName)
    }

    /**
     * First called with no cipher. If the repository reports that authentication is needed, a
     * decryption cipher is built from the IV carried in the error and sent to the view.
     * AuthenticateCipherSuccess then calls this again with the unlocked cipher. Any other failure
     * restarts Google sign-in, and success moves on to account details.
     */
    private fun setCredentials(cipher: Cipher? = null) {
        viewModelScope.launch {
            credentialsRepo.get(
                AccountCredentialsParams(cipher = cipher),
                {
                    when (it) {
                        is Failure -> {
                            // 811: the stored credentials need a cipher unlocked by the user
                            if(it.data.code == RepoErrorConstants.ACCOUNT_AUTHENTICATION_NEEDED) {
                                // The cast depends on this error code only being reported by the
                                // AccountAuthenticationError type.
                                val error = it.data as RepoErrorConstants.AccountAuthenticationError
                                val initializedCipherForDecryption =
                                    cryptographyManager.getInitializedCipherForDecryption(error.cipherIv)
                                contextualAction.postValue(
                                    AuthenticateCipher(
                                        initializedCipherForDecryption
                                    )
                                )
                            }
                            else startLogin()
                        }
                        is Success -> setAccountDetails()
                    }
                })
        }
    }

    /**
     * The view launches Google sign-in with these options and returns its task as a
     * GoogleSignInActionResponse.
     */
    private fun startLogin() {
        contextualAction.postValue(GoogleSignInAction(googleSignInUseCase.getGoogleSignInOptions()))
    }

    /**
     * The account name comes from the id token's email claim and the user id from the access
     * token's sub claim; a missing or blank value in either posts the error dialog. Any failed
     * link lookup, not only a missing row, leads to inserting a new AccountLink(userId,
     * accountName). A failed insert shows the error dialog, and either an existing or a newly
     * stored link continues to login.
     */
    private fun authLoginSuccess(result: AccessTokenResponse, idToken: String?) {
        viewModelScope.launch {
            val accountName = getAccountNameFromToken(idToken)
            val userId = getUserIDFromToken(result.accessToken)

            if (accountName.isNullOrBlank()) {
                postErrorDialog()
                return@launch
            }

            if (userId.isNullOrBlank()) {
                postErrorDialog()
                return@launch
            }

            if(!accountHandler.containsAccount(accountName))
                accountHandler.createAndAddAccount(accountName)

            accountLinkRepo.get(accountName)
                .onFailure {
                    viewModelScope.launch {
                        val accountLink = AccountLink(userId, accountName)
                        accountLinkRepo.insert(accountLink)
                            .onFailure { postErrorDialog() }
                            .onSuccess { login(result, userId) }
                    }
                }
                .onSuccess { login(result, userId) }
        }
    }

    /**
     * The access token and user id are handed to the use case before account details are fetched.
     */
    private fun login(accessTokenResponse: AccessTokenResponse, userId: String) {
        authLoginUseCase.login(accessTokenResponse, userId)
        setAccountDetails()
    }

    /**
     * On failure, a network error with code 404 goes to the profile screen, no network offers a
     * retry dialog, and anything else shows the error dialog. On success the first matching target
     * wins: with appLink set and isShowBusinessLogic true, the deep link is posted.
     */
    private fun setAccountDetails() {
        viewModelScope.launch {
            accountDetailsRepo.get()
                .onFailure {
                    when {
                        it.isNetworkError && it.code  == 404 -> {
                            postUiState(isLoading = false)
                            navigation.postValue(NavigateToProfile)
                        }
                        // 998: no network connection
                        it.code == ErrorConstants.NO_NETWORK -> {
                            postUiState(isLoading = false)
                            contextualAction.postValue(
                                LoginContextualAction.ShowNoNetworkDialog(
                                    SET_ACCOUNT_DETAILS
                                )
                            )
                        }
                        else -> postErrorDialog()
                    }
                }
                .onSuccess {
                    postUiState(isLoading = false)
                    when {
                        appLink != null -> navigation.postValue(
                            NavigateToDeepLink(
                                appLink!!
                            )
                        )
                        isShowBusinessLogic -> navigation.postValue(
                            LaunchBusinessLogic
                        )
                        isShowFlightsAndShareBusinessLogic -> navigation.postValue(
                            LaunchFlights(showBusinessLogic = true)
                        )
                        isViewingFlights -> navigation.postValue(
                            LaunchFlights(showBusinessLogic = false)
                        )
                        else -> navigation.postValue(NavigateToProfile)
                    }
                }
        }
    }

    /**
     * A token without an email claim yields null here, which authLoginSuccess rejects as blank.
     */
    private fun getAccountNameFromToken(idToken: String?): String? {
        return idToken?.run {
            JWT(this).getClaim("email").asString()
        }
    }

    /**
     * The access token is passed in under the parameter name idToken; the value read is its sub
     * claim.
     */
    private fun getUserIDFromToken(idToken: String?): String? {
        return idToken?.run {
            JWT(this).getClaim("sub").asString()
        }
    }

    /**
     * Network failures stop the loading state and offer a retry that resumes at AUTH_LOGIN; every
     * other failure shows the error dialog.
     */
    private fun onLoginFailed(result: RuntimeFailure) {
        if (result.isNetworkError) {
            postUiState(isLoading = false)
            contextualAction.postValue(
                LoginContextualAction.ShowNoNetworkDialog(
                    AUTH_LOGIN
                )
            )
        } else {
            postErrorDialog()
        }
    }

    /**
     * If the user cancels or presses the negative button, the session is cleared and loading stops
     * with no dialog; any other biometric error shows the error dialog.
     */
    private fun onAuthenticateCipherFailed(result: AuthenticateCipherFailed) {
        when (result.errorCode) {
            BiometricPrompt.ERROR_USER_CANCELED,
            BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                authLoginUseCase.logout()
                postUiState(isLoading = false)
            }
            else -> postErrorDialog()
        }
    }

    /**
     * Each error dialog also logs out and stops loading. Every call in this class uses the default
     * unexpected-error texts.
     */
    private fun postErrorDialog(
        title: Int = R.string.account_login_error_title_unexpected,
        message: Int = R.string.account_login_error_message_unexpected
    ) {
        authLoginUseCase.logout()
        postUiState(isLoading = false)
        contextualAction.postValue(LoginContextualAction.ShowErrorDialog(title, message))
    }

    /**
     * Omitted arguments carry over the latest posted values, so postUiState(isLoading = false)
     * keeps the current loadingLabel. Before any state has been posted, the defaults are false and
     * 0.
     */
    private fun postUiState(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0
    ) {
        uiState.postValue(LoginUiState(isLoading, loadingLabel))
    }
}
