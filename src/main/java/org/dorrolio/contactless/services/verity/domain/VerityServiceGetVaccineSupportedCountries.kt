/*
 * Loads the countries supported for vaccines on IO; a failure reaches the callback as a folded
 * failed Result instead of propagating to the caller.
 */
package org.dorrolio.contactless.services.verity.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.verity.vaccine.Country

suspend fun VerityService.getVaccineSupportedCountries(callback: Callback<List<Country>>) {
    runCatching {
        withContext(Dispatchers.IO) {
            verityApi.getVaccineSupportedCountries()
        }
    }.foldIntoApiResponse().let { callback.onResponseReceived(it)}
}
