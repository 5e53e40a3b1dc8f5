/*
 * Issues an OK-to-travel credential from the request given at construction and reports the outcome
 * to the Unit callback, whether the call returned or threw.
 */
package org.dorrolio.contactless.services.verity.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.verity.issuecredential.request.OkToTravelCredentialRequest

class OkToTravelCredentialIssuance (
    private val service: VerityService,
    private val okToTravelCredentialRequest: OkToTravelCredentialRequest,
    private val callback: Callback<Unit>
){
     suspend fun issue(){
         val response = runCatching {
             withContext(Dispatchers.IO) {
                 service.verityApi.issueOkToTravelCredential(okToTravelCredentialRequest)
             }
         }
         // Both outcomes reach this line after withContext has resumed, so the callback runs on
         // the caller's dispatcher rather than on the IO pool.
         callback.onResponseReceived(response.foldIntoApiResponse())
    }
}
