/*
 * Registers ten service classes with Koin for injection. Each is a factory, so every injection
 * builds a new instance, resolving its API client from the definition Koin holds for that
 * parameter type and passing the process-wide GlobalScope for launching coroutines.
 */
package org.dorrolio.contactless.di

import kotlinx.coroutines.GlobalScope
import org.dorrolio.contactless.services.authorize.domain.AuthorizationService
import org.dorrolio.contactless.services.normelia.domain.NormeliaService
import org.dorrolio.contactless.services.flights.domain.FlightService
import org.dorrolio.contactless.services.general.domain.URLDataExtractionService
import org.dorrolio.contactless.services.image.domain.ImageService
import org.dorrolio.contactless.services.info.domain.InfoService
import org.dorrolio.contactless.services.oauth.domain.OAuthService
import org.dorrolio.contactless.services.rules.domain.RulesService
import org.dorrolio.contactless.services.user.domain.UserService
import org.dorrolio.contactless.services.verity.domain.VerityService
import org.koin.dsl.module

/**
 * With override set, these definitions may replace earlier ones of the same type when modules
 * load; createdAtStart false means nothing is built until first requested.
 */
val serviceModule = module(createdAtStart = false, override = true) {

    factory {
        UserService(
            userApi = get(),
            coroutineScope = GlobalScope
        )
    }

    factory {
        ImageService(
            imageApi = get(),
            coroutineScope = GlobalScope
        )
    }

    factory {
        AuthorizationService(
            authorizationApi = get(),
            coroutineScope = GlobalScope
        )
    }

    factory {
        OAuthService(
            authApi = get(),
            coroutineScope = GlobalScope
        )
    }

    factory {
        FlightService(
            flightApi = get(),
            coroutineScope = GlobalScope
        )
    }

    factory {
        InfoService(
            infoApi = get(),
            coroutineScope = GlobalScope
        )
    }

    factory {
        VerityService(
            verityApi = get(),
            coroutineScope = GlobalScope
        )
    }

    // Unlike the others, this service receives no API client, only the scope.
    factory {
        NormeliaService(
            coroutineScope = GlobalScope
        )
    }

    factory {
        RulesService(
            rulesApi = get(),
            coroutineScope = GlobalScope
        )
    }

    factory {
        // get() infers the API type from this constructor parameter, so a matching definition must
        // be loaded or resolution fails at injection time.
        URLDataExtractionService(
            api = get(),
            coroutineScope = GlobalScope
        )
    }
}
