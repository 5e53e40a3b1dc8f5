/*
 * Koin module that supplies the setup-profile view model and data binder; SetupProfileFragment
 * returns it as its koinModule.
 */
package org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.di

import org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.ui.SetupProfileDataBinder
import org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.viewmodel.SetupProfileViewModel
import org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.viewmodel.SetupProfileViewModelImpl
import org.koin.dsl.module

/**
 * With override = true, these definitions may replace existing definitions of the same types.
 */
val setupProfileModule = module(override = true) {

    // Each request builds a new SetupProfileViewModelImpl, while callers see only the
    // SetupProfileViewModel interface.
    factory<SetupProfileViewModel> { SetupProfileViewModelImpl() }

    factory { SetupProfileDataBinder() }
}
