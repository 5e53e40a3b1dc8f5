/*
 * Wraps AuthApi so callers receive results through a Callback instead of suspending: each method
 * launches on the given scope with the Main dispatcher, runs the request on IO, folds success or a
 * thrown exception into one response value, and invokes the callback back on Main.
 */
package org.dorrolio.contactless.services.oauth.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.oauth.model.AuthAccessResponse
import org.dorrolio.contactless.services.oauth.model.AuthRequestBody
import org.dorrolio.contactless.services.oauth.model.AuthTokenRefreshBody

class OAuthService(
    private val authApi: AuthApi,
    private val coroutineScope: CoroutineScope
) {
    fun login(
        authRequestBody: AuthRequestBody,
        callback: Callback<AuthAccessResponse>
    ) {
        coroutineScope.launch(Dispatchers.Main) {
            // runCatching catches failures from the IO call, so errors reach the callback as a
            // folded response instead of escaping the coroutine.
            val response = runCatching {
                withContext(Dispatchers.IO) {
                    authApi.login(authRequestBody)
                }
            }.foldIntoApiResponse()

            callback.onResponseReceived(response)
        }
    }

    fun refreshToken(
        authTokenRefreshBody: AuthTokenRefreshBody,
        callback: Callback<AuthAccessResponse>
    ) {
        // Same flow as login, against the refresh endpoint.
        coroutineScope.launch(Dispatchers.Main) {
            val response = runCatching {
                withContext(Dispatchers.IO) {
                    authApi.refresh(authTokenRefreshBody)
                }
            }.foldIntoApiResponse()

            callback.onResponseReceived(response)
        }
    }
}
