/*
 * Launches the authorization request in the given scope and runs it on Dispatchers.IO. It then
 * folds the outcome into an API response, which is delivered to the callback on Dispatchers.Main.
 * authorizeUser returns before that happens.
 */
package org.dorrolio.contactless.services.authorize.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.authorize.authorizeuser.model.AuthorizationResponse

class AuthorizationService constructor(
    internal val authorizationApi: AuthorizationApi,
    private val coroutineScope: CoroutineScope
) {

    fun authorizeUser(
        callback: Callback<AuthorizationResponse>
    ) {
        coroutineScope.launch(Dispatchers.Main) {
            // Exceptions from the request are kept in the Result, so the callback still receives a
            // response.
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    authorizationApi.authorizeUser()
                }
            }

            val response = result.foldIntoApiResponse()
            callback.onResponseReceived(response)
        }
    }
}
