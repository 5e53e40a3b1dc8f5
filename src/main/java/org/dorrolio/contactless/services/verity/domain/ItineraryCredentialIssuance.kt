/*
 * Sends one itinerary credential request through the service's verityApi and reports the result to
 * a callback; the request and callback are fixed at construction, so each issue call resends the
 * same request.
 */
package org.dorrolio.contactless.services.verity.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.verity.issueitinerarycredential.model.IssueItineraryCredentialResponse
import org.dorrolio.contactless.services.verity.issueitinerarycredential.request.ItineraryCredentialRequest

 class ItineraryCredentialIssuance (
    private val service: VerityService,
    private val itineraryCredentialRequest: ItineraryCredentialRequest,
    private val callback: Callback<IssueItineraryCredentialResponse>
){

    suspend  fun issue(){
        // Any exception thrown by the API call becomes a failed Result instead of escaping issue,
        // so the callback also receives failures.
        val response = runCatching {
            withContext(Dispatchers.IO) {
                service.verityApi.issueItineraryCredential(itineraryCredentialRequest)
            }
        }

        // This runs after withContext has resumed on the caller's dispatcher.
        callback.onResponseReceived(response.foldIntoApiResponse())

    }

}
