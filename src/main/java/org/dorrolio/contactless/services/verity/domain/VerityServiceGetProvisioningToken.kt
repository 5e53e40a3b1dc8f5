/*
 * Fetches a provisioning token on the IO dispatcher; runCatching captures any thrown exception as
 * a failed Result, which is folded and passed to the callback.
 */
package org.dorrolio.contactless.services.verity.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.verity.provisioningtoken.ProvisioningTokenResponse

suspend fun VerityService.getProvisioningToken(callback: Callback<ProvisioningTokenResponse>) {
    runCatching {
        withContext(Dispatchers.IO) {
            verityApi.getProvisioningToken()
        }
    }.foldIntoApiResponse().let { callback.onResponseReceived(it)}
}
