/*
 * Wraps four InfoApi lookups (biometric privacy, airport list, airport information, FAQs) in
 * callback-style calls. Each method launches a coroutine on the injected scope's Main dispatcher,
 * runs the API call on the IO dispatcher, catches anything it throws, and passes the folded Result
 * to the callback. Calls run only while the supplied scope is active.
 */
package org.dorrolio.contactless.services.info.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.info.airports.model.AirportInformationResponse
import org.dorrolio.contactless.services.info.airports.model.AirportsListResponse
import org.dorrolio.contactless.services.info.airports.request.AirportInformationRequest
import org.dorrolio.contactless.services.info.biometricprivacy.model.BiometricPrivacyResponse
import org.dorrolio.contactless.services.info.faqs.model.FaqsResponse

class InfoService(
    internal val infoApi: InfoApi,
    private val coroutineScope: CoroutineScope
) {

    fun getBiometricPrivacy(callback: Callback<BiometricPrivacyResponse>) {

        // Launching on Main means the callback below is invoked on the main thread.
        coroutineScope.launch(Dispatchers.Main) {
            // runCatching turns an exception from the API call into a failed Result, so the
            // callback is still reached rather than the coroutine failing.
            val result = runCatching {
                // withContext moves the API call onto IO and resumes on Main with its return
                // value.
                withContext(Dispatchers.IO) {
                    infoApi.getBiometricPrivacy()
                }
            }

            callback.onResponseReceived(result.foldIntoApiResponse())
        }
    }

    fun getListOfAirports(callback: Callback<AirportsListResponse>) {

        coroutineScope.launch(Dispatchers.Main) {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    infoApi.getListOfAirports()
                }
            }

            callback.onResponseReceived(result.foldIntoApiResponse())
        }
    }

    fun getAirportInformation(
        airportInformationRequest: AirportInformationRequest,
        callback: Callback<AirportInformationResponse>
    ) {

        coroutineScope.launch(Dispatchers.Main) {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    // Only the request's code field is sent to the API.
                    infoApi.getAirportInformation(airportInformationRequest.code)
                }
            }

            callback.onResponseReceived(result.foldIntoApiResponse())
        }
    }

    fun getFaqs(callback: Callback<FaqsResponse>) {

        coroutineScope.launch(Dispatchers.Main) {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    infoApi.getFaqs()
                }
            }

            // The callback is invoked once per call, with either the FAQs or the folded failure.
            callback.onResponseReceived(result.foldIntoApiResponse())
        }
    }
}
