/*
 * Declares two suspending Retrofit POST endpoints, login and token refresh, each sending its
 * argument as the request body and returning an AuthAccessResponse.
 */
package org.dorrolio.contactless.services.oauth.domain

import org.dorrolio.contactless.services.oauth.model.AuthAccessResponse
import org.dorrolio.contactless.services.oauth.model.AuthRequestBody
import org.dorrolio.contactless.services.oauth.model.AuthTokenRefreshBody
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {

    @POST("/itpauth/login")
    suspend fun login(@Body authRequestBody: AuthRequestBody): AuthAccessResponse

    /**
     * Refresh returns the same response type as login, so callers can handle both replies alike.
     */
    @POST("/itpauth/oauth/token")
    suspend fun refresh(@Body authTokenRefreshBody: AuthTokenRefreshBody): AuthAccessResponse
}
