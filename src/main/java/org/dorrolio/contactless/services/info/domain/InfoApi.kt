/*
 * Declares a Retrofit interface with four GET endpoints under /info: airports list, FAQs, one
 * airport by code and biometric privacy. Each is a suspend function that returns its decoded
 * response model directly.
 */
package org.dorrolio.contactless.services.info.domain

import org.dorrolio.contactless.services.info.airports.model.AirportInformationResponse
import org.dorrolio.contactless.services.info.airports.model.AirportsListResponse
import org.dorrolio.contactless.services.info.biometricprivacy.model.BiometricPrivacyResponse
import org.dorrolio.contactless.services.info.faqs.model.FaqsResponse

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit builds the implementation. Calls must run in a coroutine, and an error response is
 * thrown as an exception rather than returned.
 */
interface InfoApi {

    /**
     * Get Airports List
     */
    @GET("/info/airports")
    suspend fun getListOfAirports(): AirportsListResponse

    /**
     * Get Faqs
     */
    @GET("/info/faqs")
    suspend fun getFaqs(): FaqsResponse

    /**
     * Get Airport Information
     */
    @GET("/info/airports/{code}")
    suspend fun getAirportInformation(@Path("code") code: String): AirportInformationResponse

    /**
     * Get Biometric Privacy Information
     */
    @GET("/info/biometricPrivacy")
    suspend fun getBiometricPrivacy(): BiometricPrivacyResponse
}
