/*
 * Lambda forms of the IataSdk flight calls. Each function wraps its lambda in an anonymous
 * Callback and passes its other argument on untouched. Because the argument is a Callback, the
 * inner call binds to the IataSdk member and does not recurse into the extension.
 */
package org.dorrolio.contactless.extension

import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.services.flights.carriers.CarriersResponse
import org.dorrolio.contactless.services.flights.carriers.Handler
import org.dorrolio.contactless.services.flights.itinerary.model.ItineraryDetailsResponse
import org.dorrolio.contactless.services.flights.itinerary.request.ItineraryDetailsRequest

fun IataSdk.getItineraryDetails(
    itineraryDetailsRequest: ItineraryDetailsRequest,
    callback: (ApiResponse<ItineraryDetailsResponse>) -> Unit
) {
    // The request object goes to the member as is, and it is checked only by whatever the member
    // does with it.
    getItineraryDetails(itineraryDetailsRequest, object : Callback<ItineraryDetailsResponse> {
        override fun onResponseReceived(response: ApiResponse<ItineraryDetailsResponse>) {
            callback(response)
        }
    })
}

/**
 * The Handler goes to the member getCarriers unchanged, together with the wrapped callback; this
 * function adds no logic of its own.
 */
fun IataSdk.getCarriers(
    handler: Handler,
    callback: (ApiResponse<CarriersResponse>) -> Unit
) {
    getCarriers(handler, object : Callback<CarriersResponse> {
        override fun onResponseReceived(response: ApiResponse<CarriersResponse>) {
            callback(response)
        }
    })
}
