/*
 * Registers the share confirmation view model, data binder and request-type use case with Koin.
 */
package org.dorrolio.tpa.features.share.shareconfirmation.presentation.di

import org.dorrolio.tpa.features.share.ShareDataUseCase
import org.dorrolio.tpa.features.share.shareconfirmation.presentation.ui.ShareConfirmationDataBinder
import org.dorrolio.tpa.features.share.shareconfirmation.presentation.viewmodel.ShareConfirmationViewModel
import org.dorrolio.tpa.features.share.shareconfirmation.presentation.viewmodel.ShareConfirmationViewModelImpl
import org.koin.dsl.module

/**
 * With override = true, these definitions may replace ones already declared for the same types.
 */
val shareConfirmationModule = module(override = true) {
    // Bound to the interface, so consumers ask for ShareConfirmationViewModel, and each request
    // builds a new instance.
    factory<ShareConfirmationViewModel> { ShareConfirmationViewModelImpl() }
    factory { ShareConfirmationDataBinder() }
    factory { ShareDataUseCase() }
}
