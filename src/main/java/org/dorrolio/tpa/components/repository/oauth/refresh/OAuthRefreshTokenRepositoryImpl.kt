/*
 * Exchanges a refresh token for a new access token through the SDK's callback-based refresh call,
 * exposed as a suspend function. refresh only delegates to getRemote, which switches to the IO
 * dispatcher and suspends until the SDK callback resumes it. A failed response becomes an
 * Either.Failure carrying the SDK's error code and message. A successful one becomes an
 * AccessTokenResponse stamped with the local time it arrived. No state is kept between calls.
 */
package org.dorrolio.tpa.components.repository.oauth.refresh

import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.extension.refreshToken
import org.dorrolio.contactless.services.oauth.model.AuthTokenRefreshBody
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.oauth.AccessTokenResponse
import org.dorrolio.tpa.core.models.RuntimeFailure

class OAuthRefreshTokenRepositoryImpl :
    Repository<AccessTokenResponse, OAuthRefreshTokenRequestParams>(),
    OAuthRefreshTokenRepository {

    override suspend fun refresh(params: OAuthRefreshTokenRequestParams): Either<RuntimeFailure, AccessTokenResponse> {
        return getRemote(params = params)
    }

    override suspend fun getRemote(params: OAuthRefreshTokenRequestParams): Either<RuntimeFailure, AccessTokenResponse> {
        return withContext(Dispatchers.IO) {
            // suspendCoroutine turns the one-shot callback into a return value, and the coroutine
            // stays suspended until one branch below calls resume.
            suspendCoroutine {
                // Only clientId and refreshToken go into the request body. If the success response
                // has no refresh token, the one from params is kept, so the returned response
                // always carries a refresh token.
                IataSdk.instance.refreshToken(
                    AuthTokenRefreshBody(
                        clientId = params.clientId,
                        refreshToken = params.refreshToken
                    )
                ) { apiResponse ->
                    when(apiResponse) {
                        is ApiResponse.Failure -> {
                            // A null error message becomes an empty string, so the failure always
                            // has a message.
                            it.resume(Either.Failure(RuntimeFailure(true, apiResponse.error.code, apiResponse.error.message ?: "",  Exception())))
                        }
                        is ApiResponse.Success -> {
                            // lastUpdated is the local time the response arrived, not when the
                            // server issued the token, so expiry computed from it runs slightly
                            // late.
                            it.resume(
                                Either.Success(
                                    AccessTokenResponse(
                                        accessToken = apiResponse.value.accessToken,
                                        refreshToken = apiResponse.value.refreshToken ?: params.refreshToken,
                                        tokenType = apiResponse.value.tokenType,
                                        expires = apiResponse.value.expires,
                                        lastUpdated = Date(System.currentTimeMillis())
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
