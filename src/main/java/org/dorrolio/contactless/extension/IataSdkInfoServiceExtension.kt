/*
 * Lambda forms of the IataSdk info calls. Three of them take only the lambda, and
 * getAirportInformation also forwards a request object. In every case the lambda is wrapped in an
 * anonymous Callback, and the resulting call goes to the IataSdk member of the same name, which
 * returns the ApiResponse.
 */
package org.dorrolio.contactless.extension

import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.services.info.airports.model.AirportInformationResponse
import org.dorrolio.contactless.services.info.airports.model.AirportsListResponse
import org.dorrolio.contactless.services.info.airports.request.AirportInformationRequest
import org.dorrolio.contactless.services.info.biometricprivacy.model.BiometricPrivacyResponse
import org.dorrolio.contactless.services.info.faqs.model.FaqsResponse

/**
 * Has no request parameter, so the only thing forwarded to the member is the wrapped callback.
 */
fun IataSdk.getBiometricPrivacy(
    callback: (ApiResponse<BiometricPrivacyResponse>) -> Unit
) {
    getBiometricPrivacy(object : Callback<BiometricPrivacyResponse> {
        override fun onResponseReceived(response: ApiResponse<BiometricPrivacyResponse>) {
            callback(response)
        }
    })
}

/**
 * Like getBiometricPrivacy, this takes no arguments besides the lambda. The list arrives inside
 * AirportsListResponse rather than as a bare Kotlin List.
 */
fun IataSdk.getListOfAirports(callback: (ApiResponse<AirportsListResponse>) -> Unit) {
    getListOfAirports(object : Callback<AirportsListResponse> {
        override fun onResponseReceived(response: ApiResponse<AirportsListResponse>) {
            callback(response)
        }
    })
}

/**
 * The AirportInformationRequest is passed through unchanged, and it is the only info call here
 * that takes one.
 */
fun IataSdk.getAirportInformation(
    airportInformationRequest: AirportInformationRequest,
    callback: (ApiResponse<AirportInformationResponse>) -> Unit
) {
    getAirportInformation(airportInformationRequest, object : Callback<AirportInformationResponse> {
        override fun onResponseReceived(response: ApiResponse<AirportInformationResponse>) {
            callback(response)
        }
    })
}

/**
 * Again no request parameter; the FaqsResponse is relayed to the lambda exactly as the member
 * delivers it.
 */
fun IataSdk.getFaqs(
    callback: (ApiResponse<FaqsResponse>) -> Unit
) {
    getFaqs(object : Callback<FaqsResponse> {
        override fun onResponseReceived(response: ApiResponse<FaqsResponse>) {
            callback(response)
        }
    })
}
