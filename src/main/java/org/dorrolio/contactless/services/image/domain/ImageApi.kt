/*
 * Declares the image endpoints as Retrofit suspend calls: a POST to /image that returns a profile
 * hash, and a PATCH and a GET on /image/{transactionId}. The transaction id links the image
 * submission and the later status check.
 */
package org.dorrolio.contactless.services.image.domain

import java.util.concurrent.TimeUnit

import org.dorrolio.contactless.base.factory.Timeout
import org.dorrolio.contactless.services.image.profileimagehash.model.ProfileImageHashResponse
import org.dorrolio.contactless.services.image.profileimagehash.request.ProfileImageHashRequest
import org.dorrolio.contactless.services.image.transactionstatus.model.TransactionStatusResponse
import org.dorrolio.contactless.services.image.verifyprofilepassport.model.ProfileImageTransactionResponse
import org.dorrolio.contactless.services.image.verifyprofilepassport.request.ProfileImageTransactionRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface ImageApi {
    /**
     * A leading slash makes this path absolute against the base URL's host, so any path segment in
     * the base URL is dropped.
     */
    @POST("/image")
    suspend fun getUserProfileHash(
        @Body request: ProfileImageHashRequest
    ): ProfileImageHashResponse

    /**
     * This is the only call that carries the Timeout annotation, set to 60 seconds.
     */
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    @PATCH("/image/{transactionId}")
    suspend fun verifyImageWithUserProfileImage(
        @Path("transactionId") transactionId: String,
        @Body request: ProfileImageTransactionRequest
    ): ProfileImageTransactionResponse

    /**
     * This is the same path as the PATCH, and no body is sent.
     */
    @GET("/image/{transactionId}")
    suspend fun getTransactionStatus(@Path("transactionId") transactionId: String): TransactionStatusResponse

}
