/*
 * Registers the share-credentials screen's view model, data binder and four use cases with Koin,
 * each as a factory, so every injection builds a fresh instance and nothing is shared between
 * screens.
 */
package org.dorrolio.tpa.features.share.sharecredentials.presentation.di

import org.dorrolio.tpa.app.usecase.BusinessLogicActionPerformedUseCase
import org.dorrolio.tpa.app.usecase.DataFetchUseCase
import org.dorrolio.tpa.app.usecase.ProofRequestAcceptanceUseCase
import org.dorrolio.tpa.features.share.ShareDataUseCase
import org.dorrolio.tpa.features.share.sharecredentials.presentation.ui.ShareCredentialsDataBinder
import org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel.ShareCredentialsViewModel
import org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel.ShareCredentialsViewModelImpl
import org.koin.dsl.module

/** Only for DI Koin */
var shareCredentialsModule = module(override = true) {
    // Bound to the ShareCredentialsViewModel interface, so callers ask for the interface and
    // receive the Impl.
    factory<ShareCredentialsViewModel> { ShareCredentialsViewModelImpl() }
    factory { ShareCredentialsDataBinder() }
    // Registered by concrete type; override = true lets these replace same-type definitions from
    // other loaded modules instead of failing.
    factory { DataFetchUseCase() }
    factory { ProofRequestAcceptanceUseCase() }
    factory { ShareDataUseCase() }
    factory { BusinessLogicActionPerformedUseCase() }
}
