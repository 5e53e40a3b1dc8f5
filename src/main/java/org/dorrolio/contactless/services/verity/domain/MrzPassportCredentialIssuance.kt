/*
 * Issues an MRZ passport credential by sending the stored request through verityApi, then passes
 * the outcome, converted by foldIntoApiResponse, to a callback typed on Unit.
 */
package org.dorrolio.contactless.services.verity.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.verity.issuecredential.request.MRZPassportCredentialRequest

class MrzPassportCredentialIssuance (
    private val service: VerityService,
    private val mrzPassportCredentialRequest: MRZPassportCredentialRequest,
    private val callback: Callback<Unit>
){

    suspend fun issue(){
        val response = runCatching {
            // The network call runs on the IO dispatcher, and issue suspends until it finishes
            // without blocking the caller's thread.
            withContext(Dispatchers.IO) {
                service.verityApi.issueMRZPassportCredential(mrzPassportCredentialRequest)
            }
        }
        callback.onResponseReceived(response.foldIntoApiResponse())
    }
   
}
