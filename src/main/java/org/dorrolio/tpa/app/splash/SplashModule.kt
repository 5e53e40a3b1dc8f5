/*
 * Koin module that builds a new SplashDataBinder on every request.
 */
package org.dorrolio.tpa.app.splash

import org.koin.dsl.module

val splashModule = module {

    factory { SplashDataBinder() }

}
