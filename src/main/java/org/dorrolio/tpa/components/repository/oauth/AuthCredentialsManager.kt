package org.dorrolio.tpa.components.repository.oauth

import android.content.SharedPreferences
import com.auth0.android.jwt.JWT
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.dorrolio.tpa.components.auth.accountmanager.AccountConstants
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.account.credentials.model.ApiAccessToken
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.oauth.refresh.OAuthRefreshTokenRepository
import org.dorrolio.tpa.components.repository.oauth.refresh.OAuthRefreshTokenRequestParams
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.additions.resumeOnce
import org.dorrolio.tpa.core.extensions.safeAdapter
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Manages the oauth credentials of the current user.
 */
class AuthCredentialsManager : KoinComponent {

    private val encryptedStorage: SharedPreferences by inject()
    private val oAuthRefreshTokenRepository: OAuthRefreshTokenRepository by inject()
    private val accountConstants: AccountConstants by inject()

    companion object {
        // the name used to store the credentials
        private const val KEY_CREDENTIALS = "org.dorrolio.tpa.components.credentials"
        private const val ISSUED_AT = "iat" // unix seconds when this token was minted.
        private const val EXPIRES_AT = "exp" // when the jwt token expires
    }

    /**
     * Fetches the [AccessTokenResponse]. If the underlying token has expired the token is refreshed.
     * @return [AccessTokenResponse].
     */
    suspend fun getAccessTokenResponse(
        forceRefresh: Boolean = false
    ): Either<RuntimeFailure, AccessTokenResponse> =
        createContextualSuspend { _, continueWith: CancellableContinuation<Either<RuntimeFailure, AccessTokenResponse>> ->

            encryptedStorage.getString(
                KEY_CREDENTIALS,
                null
            )?.let { credString -> // the stored credentials from the preferences
                launch {
                    try {
                        val response =
                            moshi(AccessTokenResponse::class.java).fromJson(credString) ?: return@launch
                        // refresh the access token if it has expired or a refresh is forced
                        if (hasCredentialsExpired(response) || forceRefresh) {
                            // The refresh request uses the stored refresh token together with the
                            // configured client id.
                            val authRefreshTokenRequestParams = OAuthRefreshTokenRequestParams(
                                clientId = accountConstants.authServerClientId,
                                refreshToken = response.refreshToken
                            )

                            val newAccessTokenResponseEither: Either<RuntimeFailure, AccessTokenResponse> =
                                refreshAccessToken(
                                    authRefreshTokenRequestParams
                                )
                            // On failure the continuation is resumed with the failure and nothing
                            // is saved. On success the new credentials are committed before
                            // resuming, so the next read sees them.
                            newAccessTokenResponseEither.onFailurePass(continueWith).onSuccess { token ->
                                // store the refreshed accessTokenResponse for future use
                                saveAccessTokenResponse(token, response.refreshToken)
                                continueWith.resumeOnce(Either.Success(token))
                            }
                        } else
                            continueWith.resumeOnce(Either.Success(response))
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // Any exception, from parsing or from refreshing, removes the stored
                        // credentials. A later call then reports that no entry was found.
                        clearAccessToken()
                        continueWith.resumeOnce(
                            RepoErrorConstants.authMigrationError(Exception())
                        )
                    }
                }
            } ?: continueWith.resumeOnce(
                RepoErrorConstants.sqlNoEntryFoundError(
                    Exception("No access token stored in prefs")
                )
            )
        }

    /**
     * Convenience method to fetch the access token as an [ApiAccessToken].
     */
    suspend fun getAccessToken(
        forceRefresh: Boolean = false
    ): Either<RuntimeFailure, ApiAccessToken> =
        createContextualSuspend { _, continueWith: CancellableContinuation<Either<RuntimeFailure, ApiAccessToken>> ->
            val accessTokenResponseEither: Either<RuntimeFailure, AccessTokenResponse> =
                getAccessTokenResponse(forceRefresh)
            accessTokenResponseEither.onFailurePass(continueWith).onSuccess { accessTokenResponse: AccessTokenResponse ->
                val apiAccessToken = ApiAccessToken(accessToken = accessTokenResponse.accessToken)
                continueWith.resume(Either.Success(apiAccessToken))
            }
        }

    /**
     * Refreshes the access token through the refresh token repository.
     */
    private suspend fun refreshAccessToken(
        authRefreshTokenRequestParams: OAuthRefreshTokenRequestParams
    ) = withContext(Dispatchers.IO) {
        // The network refresh runs on the IO dispatcher, off the caller's context.
        oAuthRefreshTokenRepository.refresh(authRefreshTokenRequestParams)
    }

    /**
     * Check the validity of the oauth credentials in the preferences.
     *
     * @return True if the credentials are valid.
     */
    fun hasValidCredentials(): Boolean {
        val credString =
            encryptedStorage.getString(KEY_CREDENTIALS, null) ?: return false // no creds stored, probably not logged in
        return try {
            // moshi is a suspend function, so this blocks the calling thread while the adapter is
            // built.
            val credentials = runBlocking {
                moshi(
                    AccessTokenResponse::class.java
                ).fromJson(credString)
            }
            // JSON that parses to null counts as invalid without clearing storage. Only a thrown
            // exception clears it.
            credentials != null && !hasCredentialsExpired(
                credentials
            )
        } catch (e: Exception) {
            // the stored credentials could not be read
            this.clearAccessToken()
            // The credentials were unreadable, so they were cleared above and the user is treated
            // as not logged in.
            false
        }
    }

    /**
     * Saves the [AccessTokenResponse] for later use.
     */
    fun saveAccessTokenResponse(
        credentials: AccessTokenResponse,
        oldRefreshToken: String = "",
    ) {
        // Refresh responses may carry a blank refresh token. Keeping the previous one lets a later
        // refresh still work, but it stays blank if no old token was passed.
        val finalCredentials = if (credentials.refreshToken.isBlank()) {
            credentials.copy(refreshToken = oldRefreshToken) // reuse the old refresh token
        } else
            credentials
        // commit writes synchronously, so the credentials are persisted before this method
        // returns.
        runBlocking {
            encryptedStorage.edit()
                .putString(
                    KEY_CREDENTIALS,
                    moshi(AccessTokenResponse::class.java).toJson(finalCredentials)
                )
                .commit()
        }
    }

    /**
     * Checks if the stored access token has expired.
     * @param credentials The [AccessTokenResponse] to check.
     *
     * @return True if the credentials have expired.
     */
    internal fun hasCredentialsExpired(credentials: AccessTokenResponse): Boolean {
        // A missing claim counts as 0, and the check above then decides whether the claim
        // difference is used.
        val exp = JWT(credentials.accessToken).getClaim(EXPIRES_AT)
            .asLong() ?: 0 // get the time (in seconds) when the token expires
        val iat = JWT(credentials.accessToken).getClaim(ISSUED_AT)
            .asLong() ?: 0 // get the time (in seconds) when the token was issued
        // Lifetime in seconds is exp minus iat, measured from lastUpdated rather than from iat.
        // For example, iat 1000 and exp 4600 give 3600, so the token expires one hour after it was
        // saved. When the difference is zero, for instance when both claims are absent, the stored
        // expires value is used instead.
        val expires = (exp - iat).takeIf { it != 0L } ?: credentials.expires
        // calculate if the credentials have expired taking milliseconds into account
        return System.currentTimeMillis() >= (credentials.lastUpdated.time + expires * TimeUnit.SECONDS.toMillis(
            1
        ))
    }

    /**
     * Removes the stored access token.
     */
    fun clearAccessToken() {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        encryptedStorage.edit()
            .remove(KEY_CREDENTIALS)
            .apply()
    }

    /**
     * A convenience wrapper method to create a Moshi instance for a Class.
     */
    internal suspend fun <T> moshi(clazz: Class<T>): JsonAdapter<T> = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .add(
            Date::class.java, Rfc3339DateJsonAdapter()
        ) // Dates are (de)serialized as RFC 3339.
        .build()
        .safeAdapter(clazz)
}
