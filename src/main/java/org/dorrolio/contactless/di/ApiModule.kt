/*
 * Builds a Koin module where each service API interface is a factory, so every injection gets a
 * new proxy from Retrofit.create. All of them resolve one Retrofit through get(), so a Retrofit
 * definition must be in the same Koin graph.
 */
package org.dorrolio.contactless.di

import org.dorrolio.contactless.services.authorize.domain.AuthorizationApi
import org.dorrolio.contactless.services.flights.domain.FlightApi
import org.dorrolio.contactless.services.general.domain.Api
import org.dorrolio.contactless.services.image.domain.ImageApi
import org.dorrolio.contactless.services.info.domain.InfoApi
import org.dorrolio.contactless.services.oauth.domain.AuthApi
import org.dorrolio.contactless.services.rules.domain.RulesApi
import org.dorrolio.contactless.services.user.domain.UserApi
import org.dorrolio.contactless.services.verity.domain.VerityApi
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * override = true lets these definitions replace earlier ones for the same types rather than
 * failing as duplicates.
 */
val apiModule = module(override = true) {
    factory<UserApi> { provideApi(get()) }
    factory<ImageApi> { provideApi(get()) }
    factory<AuthorizationApi> { provideApi(get()) }
    factory<FlightApi> { provideApi(get()) }
    factory<InfoApi> { provideApi(get()) }
    factory<VerityApi> { provideApi(get()) }
    factory<Api> { provideApi(get()) }
    factory<RulesApi> { provideApi(get()) }
    factory<AuthApi> { provideApi(get()) }
}

/**
 * The reified T carries each factory's declared interface type into a runtime Class for
 * Retrofit.create.
 */
private inline fun <reified T> provideApi(retrofit: Retrofit): T = retrofit.create(T::class.java)
