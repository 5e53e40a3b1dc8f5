/*
 * Supplies an API access token for the active account through the callback, taking one of two
 * paths by whether the params carry a cipher. Without a cipher it asks the auth manager for a
 * token; on success it maps the response to account credentials, encrypts and stores them, then
 * returns the token, and on failure it reports whether stored credentials exist. With a cipher it
 * decrypts the stored credentials, logs in with them and returns the auth manager's token. Results
 * always arrive via the callback, never the return value.
 */
package org.dorrolio.tpa.components.repository.account.credentials

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dorrolio.tpa.components.crypto.CipherTextWrapper
import org.dorrolio.tpa.components.crypto.CryptographyManager
import org.dorrolio.tpa.components.local.account.EncryptedAccountCredentials
import org.dorrolio.tpa.components.local.database.AccountDao
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.account.BiometricEncryption
import org.dorrolio.tpa.components.repository.account.credentials.map.AccountCredentialsMapper
import org.dorrolio.tpa.components.repository.account.credentials.map.CredentialsMapper
import org.dorrolio.tpa.components.repository.account.credentials.model.AccountCredentials
import org.dorrolio.tpa.components.repository.account.credentials.model.AccountCredentialsParams
import org.dorrolio.tpa.components.repository.account.credentials.model.ApiAccessToken
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.oauth.AuthCredentialsManager
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.extensions.safeAdapter
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject
import java.util.Date
import javax.crypto.Cipher

class CredentialsRepository :
    Repository<ApiAccessToken, AccountCredentialsParams>() {

    /**
     * Dependencies are resolved lazily through Koin on first use, so they must be registered
     * before get runs.
     */
    private val accountCredentialsMapper: AccountCredentialsMapper by inject()
    private val credentialsMapper: CredentialsMapper by inject()
    private val loginHandler: LoginHandler by inject()
    private val authCredentialsManager: AuthCredentialsManager by inject()
    private val accountDao: AccountDao by inject()

    private val biometricEncryption: BiometricEncryption by inject()
    private val cryptographyManager: CryptographyManager by inject()

    /**
     * The launches below are children of this withContext scope, so get suspends until every
     * launched block, and therefore the callback, has finished.
     */
    suspend fun get(
        params: AccountCredentialsParams,
        callback: (response: Either<RuntimeFailure, ApiAccessToken>) -> Unit
    ): Unit = withContext(Dispatchers.IO) {
        // Without an active account the failure goes straight to the callback and neither path
        // runs.
        activeAccount.onFailurePass(callback).onSuccess { userId ->
            // Try to refresh the session or login
            val cipher = params.cipher
            // A null cipher means nothing can be decrypted yet, so the network or session route is
            // tried first.
            if (cipher == null) {
                launch {
                    authCredentialsManager.getAccessTokenResponse().onFailure { error ->
                        launch {
                            // Only a missing DAO entry (code 800) falls back to stored credentials
                            if (error.code == RepoErrorConstants.SQL_NO_ENTRY_FOUND) {
                                // Stored credentials mean the user can unlock them, so the error
                                // carries their initialization vector for the caller to set up a
                                // decrypting cipher and call get again.
                                val credentials = accountDao.getEncryptedAccountCredentials(userId)
                                if (credentials != null) {
                                    callback(
                                        RepoErrorConstants.accountAuthenticationNeededError(
                                            credentials.encryptedData.initializationVector,
                                            Exception()
                                        )
                                    )
                                } else {
                                    // Neither a session nor stored credentials exist, so a
                                    // missing-entry error is reported.
                                    callback(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
                                }
                            } else {
                                // Any other failure is passed on unchanged, without touching
                                // stored credentials.
                                callback(Either.Failure(error))
                            }
                        }
                    }.onSuccess { response ->
                        launch {
                            val credentials =
                                accountCredentialsMapper.map(
                                    response
                                )
                            // The credentials are saved encrypted before the callback fires, so a
                            // later call with a cipher finds this fresh copy.
                            val encryptedCredentials =
                                biometricEncryption.encryptObject(
                                    AccountCredentials::class.java,
                                    credentials
                                )
                            accountDao.saveEncryptedAccountCredentials(
                                EncryptedAccountCredentials(
                                    userId,
                                    encryptedCredentials
                                )
                            )
                            callback.invoke(
                                Either.Success(
                                    ApiAccessToken(credentials.accessToken)
                                )
                            )
                        }
                    }
                }
            } else {
                launch {
                    // The cipher path relies only on what was stored earlier; no network token is
                    // fetched first.
                    val encryptedCredentials = accountDao.getEncryptedAccountCredentials(userId)

                    if (encryptedCredentials != null) {
                        val credentials =
                            decryptAccountCredentials(
                                encryptedCredentials.encryptedData,
                                cipher
                            )

                        // Null stands for any decryption or parsing failure, so a wrong key and
                        // corrupt data both surface as the same cipher error.
                        if (credentials == null) {
                            callback.invoke(RepoErrorConstants.cipherError(Exception()))
                        } else {
                            // Decrypted credentials are mapped to the form the login handler
                            // takes, then used to restore the session for this userId.
                            val databaseCredentials = credentialsMapper.map(credentials)
                            loginHandler.login(databaseCredentials, userId)

                            // The token is read only after login, so it reflects the restored
                            // session.
                            return@launch callback(authCredentialsManager.getAccessToken())
                        }
                    } else {
                        // A cipher without stored credentials cannot be used, so a missing-entry
                        // error is returned.
                        return@launch callback(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
                    }
                }
            }
        }
    }

    private suspend fun decryptAccountCredentials(
        cipherTextWrapper: CipherTextWrapper,
        cipher: Cipher
    ): AccountCredentials? {
        // Every exception thrown inside the block, from decryption or JSON parsing, is turned into
        // a null result.
        return try {
            val decryptedData =
                cryptographyManager.decryptData(cipherTextWrapper.cipherText, cipher)
            // A new Moshi instance is built on each call; Date fields are read in RFC 3339 form,
            // matching how the credentials are parsed back from JSON.
            val moshi =
                Moshi.Builder().add(KotlinJsonAdapterFactory())
                    .add(Date::class.java, Rfc3339DateJsonAdapter())
                    .build()
            val adapter = moshi.safeAdapter(AccountCredentials::class.java)
            // fromJson can also return null when the decrypted text is the JSON literal null,
            // which the caller treats like a failure.
            return adapter.fromJson(decryptedData)
        } catch (exception: Exception) {
            null
        }
    }
}
