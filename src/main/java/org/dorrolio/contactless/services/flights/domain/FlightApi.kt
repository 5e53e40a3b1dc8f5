/*
 * Retrofit endpoints for flight lookups: one fetches carriers for a handler, the other fetches
 * itinerary details for a booking. Both are suspend functions, so callers must run them inside a
 * coroutine.
 */
package org.dorrolio.contactless.services.flights.domain

import org.dorrolio.contactless.services.flights.carriers.CarriersResponse
import org.dorrolio.contactless.services.flights.carriers.Handler
import org.dorrolio.contactless.services.flights.itinerary.model.ItineraryDetailsResponse

import retrofit2.http.GET
import retrofit2.http.Query

internal interface FlightApi {

    @GET("/flight/carriers")
    suspend fun getCarriers(@Query("handler") handler: Handler): CarriersResponse

    /**
     * Retrofit leaves null arguments out of the query string, and sends date as given, without
     * URL-encoding it again.
     */
    @GET("/flight")
    suspend fun getItineraryDetails(
        @Query("carrier") carrier: String,
        @Query("bookingIdentifier") bookingRef: String?,
        @Query("familyName") surname: String?,
        @Query("givenNames") givenName: String?,
        @Query("date", encoded = true) date: String?
    ): ItineraryDetailsResponse

}
