/*
 * Lambda forms of the IataSdk OAuth calls for login and token refresh. Each forwards its body
 * object and an anonymous Callback to the same-named IataSdk member. Both relay an ApiResponse of
 * AuthAccessResponse to the lambda.
 */
package org.dorrolio.contactless.extension

import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.services.oauth.model.AuthAccessResponse
import org.dorrolio.contactless.services.oauth.model.AuthRequestBody
import org.dorrolio.contactless.services.oauth.model.AuthTokenRefreshBody

/**
 * The AuthRequestBody is passed through unchanged, and the resulting AuthAccessResponse reaches
 * the lambda as delivered.
 */
fun IataSdk.loginUser(
    authRequestBody: AuthRequestBody,
    callback: (ApiResponse<AuthAccessResponse>) -> Unit
) {
    loginUser(authRequestBody, object : Callback<AuthAccessResponse> {
        override fun onResponseReceived(response: ApiResponse<AuthAccessResponse>) {
            callback(response)
        }
    })
}

/**
 * Takes an AuthTokenRefreshBody instead of an AuthRequestBody, yet yields the same
 * AuthAccessResponse type as loginUser.
 */
fun IataSdk.refreshToken(
    tokenRefreshBody: AuthTokenRefreshBody,
    callback: (ApiResponse<AuthAccessResponse>) -> Unit
) {
    refreshToken(tokenRefreshBody, object : Callback<AuthAccessResponse> {
        override fun onResponseReceived(response: ApiResponse<AuthAccessResponse>) {
            callback(response)
        }
    })
}
