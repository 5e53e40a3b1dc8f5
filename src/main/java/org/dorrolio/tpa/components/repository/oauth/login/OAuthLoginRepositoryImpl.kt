/*
 * Turns a callback-based SDK login into a suspending call that returns Either. login passes
 * straight to getRemote, which moves to Dispatchers.IO, suspends the coroutine and sends the id
 * token, client id and provider to loginUser. The callback then resumes the coroutine either with
 * a Success holding an AccessTokenResponse or with a Failure that wraps the error code and message
 * in a RuntimeFailure.
 */
package org.dorrolio.tpa.components.repository.oauth.login

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.loginUser
import org.dorrolio.contactless.services.oauth.model.AuthRequestBody
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.oauth.AccessTokenResponse
import org.dorrolio.tpa.core.models.RuntimeFailure

class OAuthLoginRepositoryImpl : Repository<AccessTokenResponse, OAuthLoginRequestParams>(), OAuthLoginRepository {

    override suspend fun login(params: OAuthLoginRequestParams): Either<RuntimeFailure, AccessTokenResponse> {
        return getRemote(params)
    }

    /**
     * A null refresh token or null error message becomes an empty string, and lastUpdated is
     * stamped from the device clock when the reply arrives, not when the request was sent.
     */
    override suspend fun getRemote(params: OAuthLoginRequestParams): Either<RuntimeFailure, AccessTokenResponse> {
        return withContext(Dispatchers.IO) {
            // suspendCoroutine bridges the callback: the caller stays suspended until the lambda
            // calls resume, and the value passed by the matching when branch becomes this method's
            // result.
            suspendCoroutine { continuation ->
                IataSdk.instance.loginUser(
                    AuthRequestBody(params.idToken, params.clientId, params.provider)
                ) { apiResponse ->
                    when (apiResponse) {
                        is ApiResponse.Success -> continuation
                            .resume(
                                Either.Success(
                                    AccessTokenResponse(
                                        apiResponse.value.accessToken,
                                        apiResponse.value.refreshToken ?: "",
                                        apiResponse.value.tokenType,
                                        apiResponse.value.expires,
                                        Date(System.currentTimeMillis())
                                    )
                                )
                            )
                        is ApiResponse.Failure -> continuation.resume(
                            Either.Failure(
                                RuntimeFailure(
                                    true,
                                    apiResponse.error.code,
                                    apiResponse.error.message ?: "",
                                    Exception()
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
