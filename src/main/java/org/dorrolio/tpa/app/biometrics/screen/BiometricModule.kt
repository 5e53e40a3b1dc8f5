/*
 * Koin definitions for the biometrics screen, which BiometricsFragment loads as its koinModule.
 */
package org.dorrolio.tpa.app.biometrics.screen

import org.dorrolio.tpa.app.biometrics.screen.viewmodel.BiometricsViewModel
import org.dorrolio.tpa.app.biometrics.screen.viewmodel.BiometricsViewModelImpl
import org.dorrolio.tpa.components.crypto.CryptographyManager
import org.dorrolio.tpa.components.repository.account.credentials.CredentialsRepository
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.koin.dsl.module

val biometricsModule = module {
    // A factory, so each request builds a new instance; the three dependencies come from other
    // modules and must be registered there.
    factory<BiometricsViewModel> {
        BiometricsViewModelImpl(
            get<LoginHandler>(),
            get<CryptographyManager>(),
            get<CredentialsRepository>()
        )
    }
    factory<BiometricsDataBinder> { BiometricsDataBinder() }
}
