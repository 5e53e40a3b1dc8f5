/*
 * Supplies OkHttp with a retry request after an authentication challenge. It asks the token
 * provider for a token, and when that token is non-empty and differs from the Authorization value
 * on the refused request, it rebuilds the request with the new token plus fixed platform and
 * version headers. Otherwise it returns null, so OkHttp stops retrying.
 */
package org.dorrolio.contactless.interceptor

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.dorrolio.contactless.base.SdkTokenProvider

class OkHttpAuthenticator(private val sdkTokenProvider: SdkTokenProvider) : Authenticator {

    companion object {
        private const val HEADER_AUTHORIZATION = "Authorization"
        private const val HEADER_PLATFORM = "x-client-platform"
        private const val HEADER_VERSION = "x-framework-version"
        private const val HEADER_SYSTEM = "x-client-system"
        private const val PLATFORM_ANDROID = "android"
    }

    /**
     * Example: if the provider returns "abc" and the refused request carried "abc", null is
     * returned; a token of "xyz" yields a retry carrying "xyz".
     */
    override fun authenticate(route: Route?, response: Response): Request? =

        // No token, or the one already refused: give up so the caller gets the 401.
        sdkTokenProvider.getToken().takeIf { it.isNotEmpty() && it != response.request.header(HEADER_AUTHORIZATION) }?.let { token ->
        response.request
            .newBuilder()
            .removeHeader(HEADER_AUTHORIZATION)
            .addHeader(HEADER_AUTHORIZATION, token)
            .addHeader(HEADER_PLATFORM, PLATFORM_ANDROID)
            .addHeader(HEADER_VERSION, "2.3.0")
            .addHeader(HEADER_SYSTEM, PLATFORM_ANDROID)
            .build() }
}
