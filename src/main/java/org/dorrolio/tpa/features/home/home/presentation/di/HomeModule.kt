/*
 * Koin definitions for the home screen binder and its two use cases; each factory builds a fresh
 * instance per injection, and nothing is created at startup.
 */
package org.dorrolio.tpa.features.home.home.presentation.di

import org.dorrolio.tpa.features.home.home.domain.FetchFullNameUseCase
import org.dorrolio.tpa.features.home.home.domain.HealthCertificatesCheckUseCase
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeDataBinder
import org.koin.dsl.module

val homeModule = module(createdAtStart = false, override = true) {
    factory { HomeDataBinder() }

    factory { FetchFullNameUseCase() }
    factory { HealthCertificatesCheckUseCase() }
}
