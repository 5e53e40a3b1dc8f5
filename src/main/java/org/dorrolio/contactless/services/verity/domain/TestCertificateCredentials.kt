/*
 * Issues a test certificate credential through verityApi and hands the outcome to a callback
 * rather than throwing it.
 */
package org.dorrolio.contactless.services.verity.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.verity.issuecredential.request.TestCertificateCredentialRequest

internal suspend fun VerityService.issueTestCertificateCredentials(
    request: TestCertificateCredentialRequest,
    callback: Callback<Unit>
) = callback.onResponseReceived(
    runCatching {
        // Any exception from the IO-dispatched call becomes a failed Result, which
        // foldIntoApiResponse converts into what the callback receives.
        withContext(Dispatchers.IO) {
            verityApi.issueTestCredential(request)
        }
    }.foldIntoApiResponse()
)
