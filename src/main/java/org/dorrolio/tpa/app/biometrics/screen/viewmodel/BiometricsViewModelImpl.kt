/*
 * Drives biometric unlock of stored account credentials. On creation or retry, it asks the
 * credentials repository for them. If the repository reports that authentication is needed, a
 * decryption cipher built from the returned IV is posted as AuthenticateCipher. A successful
 * prompt hands that cipher back, and the request is repeated with it. Repository success posts
 * Authorised, while other repository failures and a negative-button press log out and post
 * Forbidden.
 */
package org.dorrolio.tpa.app.biometrics.screen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import javax.crypto.Cipher

import kotlinx.coroutines.launch

import org.dorrolio.tpa.components.crypto.CryptographyManager
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.account.credentials.CredentialsRepository
import org.dorrolio.tpa.components.repository.account.credentials.model.AccountCredentialsParams
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler

class BiometricsViewModelImpl(
    private val loginHandler: LoginHandler,
    private val cryptographyManager: CryptographyManager,
    private val repo: CredentialsRepository
): BiometricsViewModel() {
    
    /**
     * Written only with postValue, so updates from the repository callback can come from any
     * thread. Values posted before the main thread handles them collapse to the last one.
     */
    override val state: MutableLiveData<BiometricsView.State> =MutableLiveData()

    override fun submitEvent(event: BiometricsView.Event) {
        when(event){
            BiometricsView.Event.OnCreated-> login()
            BiometricsView.Event.LogoutOnClick-> logout()
            BiometricsView.Event.TryAgainOnClick->login()
            is BiometricsView.Event.BiometricsAuthenticationFailed -> onBiometricsFailed(event)
            is BiometricsView.Event.BiometricsAuthenticationSuccess -> onBiometricsSuccess(event)
        }
    }

    private fun logout(){
        loginHandler.logout()
        state.postValue(BiometricsView.State.Forbidden)
    }

    /**
     * The cipher is null on creation and retry, and is the prompt-authenticated cipher after
     * success. Both cases go through the same repository call.
     */
    private fun login(cipher: Cipher?=null){
        viewModelScope.launch {
                repo.get(AccountCredentialsParams(cipher)){
                    when(it){
                        is Either.Failure-> when(it.data.code){
                            // biometric authentication required to unlock the credentials
                            RepoErrorConstants.ACCOUNT_AUTHENTICATION_NEEDED-> {
                                // The cast assumes that errors with this code are
                                // AccountAuthenticationError; any other type throws
                                // ClassCastException inside the callback.
                                val authError=it.data as RepoErrorConstants.AccountAuthenticationError
                                val decryptionCipher=cryptographyManager.getInitializedCipherForDecryption(authError.cipherIv)
                                state.postValue(
                                    BiometricsView.State.AuthenticateCipher(
                                        decryptionCipher
                                    )
                                )
                            }
                            else-> logout()
                        }
                        is Either.Success-> state.postValue(BiometricsView.State.Authorised)
                    }
                }

        }
    }
    private fun onBiometricsSuccess(event: BiometricsView.Event.BiometricsAuthenticationSuccess) {
        login(event.cipher)
    }

    /**
     * Any other error code leaves the state unchanged.
     */
    private fun onBiometricsFailed(event: BiometricsView.Event.BiometricsAuthenticationFailed) {
        // 13: the prompt's negative button was pressed
        if(event.errorCode==13)logout()
    }

}
