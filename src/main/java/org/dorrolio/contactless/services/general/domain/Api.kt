/*
 * Fetches whatever URL it is given through Retrofit and returns the body untyped.
 */
package org.dorrolio.contactless.services.general.domain

import retrofit2.http.GET
import retrofit2.http.Url

interface Api {
    @GET
    suspend fun getDataFromUrl(@Url url : String): Any
}
