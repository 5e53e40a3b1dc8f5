/*
 * Lambda forms of the three IataSdk image calls. Each one passes its request object untouched to
 * the IataSdk member of the same name, together with an anonymous Callback that hands each
 * ApiResponse to the lambda. The Callback-typed argument is what makes the inner call resolve to
 * the member instead of to this extension.
 */
package org.dorrolio.contactless.extension

import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.services.image.profileimagehash.model.ProfileImageHashResponse
import org.dorrolio.contactless.services.image.profileimagehash.request.ProfileImageHashRequest
import org.dorrolio.contactless.services.image.transactionstatus.model.TransactionStatusResponse
import org.dorrolio.contactless.services.image.transactionstatus.request.TransactionStatusRequest
import org.dorrolio.contactless.services.image.verifyprofilepassport.model.ProfileImageTransactionResponse
import org.dorrolio.contactless.services.image.verifyprofilepassport.request.ProfileImageTransactionRequest

/**
 * The ProfileImageHashRequest is forwarded unchanged, and the lambda receives the member's
 * ProfileImageHashResponse wrapped in ApiResponse exactly as delivered.
 */
fun IataSdk.getUserProfileHash(
    request: ProfileImageHashRequest,
    callback: (ApiResponse<ProfileImageHashResponse>) -> Unit
) {
    getUserProfileHash(request, object : Callback<ProfileImageHashResponse> {
        override fun onResponseReceived(response: ApiResponse<ProfileImageHashResponse>) {
            callback(response)
        }
    })
}

/**
 * Same wrapping as getUserProfileHash. The request and response types here are the
 * ProfileImageTransaction pair, so the result is a transaction response and not a verdict type.
 */
fun IataSdk.verifyImageWithUserProfileImage(
    request: ProfileImageTransactionRequest,
    callback: (ApiResponse<ProfileImageTransactionResponse>) -> Unit
) {
    verifyImageWithUserProfileImage(request, object : Callback<ProfileImageTransactionResponse> {
        override fun onResponseReceived(response: ApiResponse<ProfileImageTransactionResponse>) {
            callback(response)
        }
    })
}

/**
 * Takes a TransactionStatusRequest and relays the TransactionStatusResponse. Any polling or
 * repeated calls are left to the caller, since this function makes one member call per invocation.
 */
fun IataSdk.getTransactionStatus(
    request: TransactionStatusRequest,
    callback: (ApiResponse<TransactionStatusResponse>) -> Unit
) {
    getTransactionStatus(request, object : Callback<TransactionStatusResponse> {
        override fun onResponseReceived(response: ApiResponse<TransactionStatusResponse>) {
            callback(response)
        }
    })
}
