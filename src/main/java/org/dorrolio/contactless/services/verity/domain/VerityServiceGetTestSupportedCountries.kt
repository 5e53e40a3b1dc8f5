/*
 * Loads the countries supported for tests on IO and delivers them through the callback.
 */
package org.dorrolio.contactless.services.verity.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.verity.vaccine.Country

/**
 * Takes no request; the callback receives whatever foldIntoApiResponse builds from the success
 * list or the caught exception.
 */
suspend fun VerityService.getTestSupportedCountries(callback: Callback<List<Country>>) {
    runCatching {
        withContext(Dispatchers.IO) {
            verityApi.getTestSupportedCountries()
        }
    }.foldIntoApiResponse().let { callback.onResponseReceived(it)}
}
