/*
 * Turns the suspending FlightApi calls into callback calls. Each method launches a coroutine on
 * the injected scope, runs the request on the IO dispatcher, folds the outcome into one response
 * and passes it to the callback on the main dispatcher.
 */
package org.dorrolio.contactless.services.flights.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.flights.carriers.CarriersResponse
import org.dorrolio.contactless.services.flights.carriers.Handler
import org.dorrolio.contactless.services.flights.itinerary.model.ItineraryDetailsResponse
import org.dorrolio.contactless.services.flights.itinerary.request.ItineraryDetailsRequest

class FlightService internal constructor(
    internal val flightApi: FlightApi,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Request fields are passed by position, so their order must match the parameters of
     * FlightApi.getItineraryDetails; several are nullable strings, so a swap would still compile.
     */
    fun getItineraryDetails(request: ItineraryDetailsRequest, callback: Callback<ItineraryDetailsResponse>) {
        coroutineScope.launch(Dispatchers.Main) {
            // runCatching catches whatever the network call throws, so a failure is handed to
            // foldIntoApiResponse and the callback rather than escaping to the scope.
            runCatching {
                withContext(Dispatchers.IO) {
                    flightApi.getItineraryDetails(
                        request.carrier,
                        request.bookingRef,
                        request.surname,
                        request.givenName,
                        request.date
                    )
                }
            }
                .foldIntoApiResponse()
                .let { callback.onResponseReceived(it) }
        }
    }

    fun getCarriers(handler: Handler, callback: Callback<CarriersResponse>) {
        coroutineScope.launch(Dispatchers.Main) {
            runCatching {
                withContext(Dispatchers.IO) {
                    flightApi.getCarriers(handler)
                }
            }
                .foldIntoApiResponse()
                .let { callback.onResponseReceived(it) }
        }
    }

}
