/*
 * Declares the user endpoints as a Retrofit service: each suspend method maps one HTTP verb onto
 * the same /user path, so the verb alone picks create, read, update or delete. Callers run them
 * from a coroutine, and a non-2xx reply throws instead of returning a response object.
 */
package org.dorrolio.contactless.services.user.domain

import org.dorrolio.contactless.services.user.createuser.model.CreateUserResponse
import org.dorrolio.contactless.services.user.createuser.request.CreateUserRequest
import org.dorrolio.contactless.services.user.deleteinformation.model.DeleteUserInformationResponse
import org.dorrolio.contactless.services.user.getdetails.model.UserDetailsResponse
import org.dorrolio.contactless.services.user.updateinformation.model.PatchUserInformationResponse
import org.dorrolio.contactless.services.user.updateinformation.request.PatchUserInformationRequest

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST

/**
 * The leading slash in each path makes Retrofit resolve it against the base URL's host root,
 * dropping any path segment the base URL carries.
 */
interface UserApi {

    /**
     * Update the user information.
     */
    @PATCH("/user")
    suspend fun patchUserInformation(@Body request: PatchUserInformationRequest): PatchUserInformationResponse

    /**
     * Creates the user.
     */
    @POST("/user")
    suspend fun createUser(@Body request: CreateUserRequest): CreateUserResponse

    /**
     * Deletes the user.
     */
    @DELETE("/user")
    suspend fun deleteUserInformation(): DeleteUserInformationResponse

    /**
     * Gets the user details.
     */
    @GET("/user")
    suspend fun getUserDetails(): UserDetailsResponse
}
