/*
 * Wraps each ImageApi call in one pattern. It launches a coroutine on Main in the supplied scope
 * and runs the request on IO. runCatching captures any thrown exception, foldIntoApiResponse
 * converts the Result, and the callback receives it on Main. The caller's scope owns every
 * launched job.
 */
package org.dorrolio.contactless.services.image.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.image.profileimagehash.model.ProfileImageHashResponse
import org.dorrolio.contactless.services.image.profileimagehash.request.ProfileImageHashRequest
import org.dorrolio.contactless.services.image.transactionstatus.model.TransactionStatusResponse
import org.dorrolio.contactless.services.image.transactionstatus.request.TransactionStatusRequest
import org.dorrolio.contactless.services.image.verifyprofilepassport.model.ProfileImageTransactionResponse
import org.dorrolio.contactless.services.image.verifyprofilepassport.request.ProfileImageTransactionRequest

class ImageService(
    internal val imageApi: ImageApi,
    private val coroutineScope: CoroutineScope
) {

    fun getUserProfileHash(request: ProfileImageHashRequest, callback: Callback<ProfileImageHashResponse>) {
        // Launching on Main keeps the callback on the main thread. withContext moves only the
        // request to IO, then returns its value or rethrows.
        coroutineScope.launch(Dispatchers.Main) {
            // Turns a failed request into a failed Result, so the callback still receives a
            // response instead of the exception leaving the coroutine.
            val result = runCatching {
                withContext(Dispatchers.IO) { imageApi.getUserProfileHash(request) }
            }
            val response = result.foldIntoApiResponse()
            callback.onResponseReceived(response)
        }
    }

    fun verifyImageWithUserProfileImage(
        request: ProfileImageTransactionRequest,
        callback: Callback<ProfileImageTransactionResponse>
    ) {
        coroutineScope.launch(Dispatchers.Main) {
            val result = runCatching {
                // The request object supplies both the path id and the body.
                withContext(Dispatchers.IO) { imageApi.verifyImageWithUserProfileImage(request.transactionId, request) }
            }
            val response = result.foldIntoApiResponse()
            callback.onResponseReceived(response)
        }
    }

    fun getTransactionStatus(request: TransactionStatusRequest, callback: Callback<TransactionStatusResponse>) {
        coroutineScope.launch(Dispatchers.Main) {
            val result = runCatching {
                // Only transactionId is read from the request, and nothing else from it reaches
                // the API.
                withContext(Dispatchers.IO) { imageApi.getTransactionStatus(request.transactionId) }
            }
            val response = result.foldIntoApiResponse()
            callback.onResponseReceived(response)
        }
    }

}
