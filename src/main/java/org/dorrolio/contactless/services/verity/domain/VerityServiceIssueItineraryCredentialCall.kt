/*
 * Submits an itinerary credential request through verityApi on the IO dispatcher and reports
 * success or a caught exception only through the callback, so callers get no return value and must
 * handle both outcomes there.
 */
package org.dorrolio.contactless.services.verity.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.verity.issueitinerarycredential.model.IssueItineraryCredentialResponse
import org.dorrolio.contactless.services.verity.issueitinerarycredential.request.ItineraryCredentialRequest

suspend fun VerityService.issueItineraryCredential(itineraryCredentialRequest: ItineraryCredentialRequest, callback: Callback<IssueItineraryCredentialResponse>) {
    runCatching {
        withContext(Dispatchers.IO) {
            verityApi.issueItineraryCredential(itineraryCredentialRequest)
        }
    }.foldIntoApiResponse().let { callback.onResponseReceived(it)}
}
