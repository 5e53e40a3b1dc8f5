/*
 * Retrofit suspending GET on /hello; the leading slash drops any base-URL path.
 */
package org.dorrolio.contactless.services.authorize.domain

import org.dorrolio.contactless.services.authorize.authorizeuser.model.AuthorizationResponse
import retrofit2.http.GET

interface AuthorizationApi {

    @GET("/hello")
    suspend fun authorizeUser(
    ): AuthorizationResponse
}
