/*
 * Registers the FAQ view model, the data binder and three use cases with Koin, each built fresh on
 * every request.
 */
@file:JvmName("FAQsModuleKt")

package org.dorrolio.tpa.features.privacy.faqs.di

import org.dorrolio.tpa.features.privacy.faqs.presentation.FAQsDataBinder
import org.dorrolio.tpa.features.privacy.faqs.usecase.FetchFaqsUseCase
import org.dorrolio.tpa.features.privacy.faqs.usecase.FetchUrlFromTextUseCase
import org.dorrolio.tpa.features.privacy.faqs.usecase.FilterFaqsUseCase
import org.dorrolio.tpa.features.privacy.faqs.viewmodel.FAQsViewModel
import org.dorrolio.tpa.features.privacy.faqs.viewmodel.FAQsViewModelImpl
import org.koin.dsl.module

/**
 * override = true lets these definitions replace earlier ones for the same types instead of
 * raising a conflict when modules load.
 */
val faqsModule = module(override = true) {
    // The cast registers the implementation under the FAQsViewModel type, so callers must ask for
    // the interface, not FAQsViewModelImpl.
    factory { FAQsViewModelImpl() as FAQsViewModel }
    factory { FAQsDataBinder() }
    factory { FetchFaqsUseCase() }
    factory { FilterFaqsUseCase() }
    factory { FetchUrlFromTextUseCase() }
}
