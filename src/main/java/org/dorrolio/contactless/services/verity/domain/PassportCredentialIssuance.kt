/*
 * Issues a passport credential by calling verityApi with the stored request on the IO dispatcher,
 * then hands the converted result to the callback once per issue call.
 */
package org.dorrolio.contactless.services.verity.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.verity.issuecredential.request.PassportCredentialRequest

class PassportCredentialIssuance (
    private val service: VerityService,
    private val passportCredentialRequest: PassportCredentialRequest,
    private val callback: Callback<Unit>
){

    suspend  fun  issue(){
        // runCatching captures any exception from the request, so issue itself does not throw when
        // the API call fails.
        val response = runCatching {
            withContext(Dispatchers.IO) {
                service.verityApi.issuePassportCredential(passportCredentialRequest)
            }
        }

        callback.onResponseReceived(response.foldIntoApiResponse())
    }
  
}
