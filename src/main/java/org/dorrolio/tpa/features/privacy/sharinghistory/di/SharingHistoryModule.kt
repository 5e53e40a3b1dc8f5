/*
 * Registers the sharing-history view model, its data binder and two use cases in a Koin module,
 * each as a factory so each lookup builds a new instance.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.di

import org.dorrolio.tpa.features.privacy.sharinghistory.presentation.SharingHistoryDataBinder
import org.dorrolio.tpa.features.privacy.sharinghistory.usecase.DataConsentAcceptanceCheckUseCase
import org.dorrolio.tpa.features.privacy.sharinghistory.usecase.FetchSharingHistoryUseCase
import org.dorrolio.tpa.features.privacy.sharinghistory.viewmodel.SharingHistoryViewModel
import org.dorrolio.tpa.features.privacy.sharinghistory.viewmodel.SharingHistoryViewModelImpl
import org.koin.dsl.module

val sharingHistoryModule = module {
    // Binds the abstract type, so callers ask for SharingHistoryViewModel and receive the
    // implementation without naming it.
    factory<SharingHistoryViewModel> { SharingHistoryViewModelImpl() }
    factory { SharingHistoryDataBinder() }
    factory { FetchSharingHistoryUseCase() }
    factory { DataConsentAcceptanceCheckUseCase() }
}
