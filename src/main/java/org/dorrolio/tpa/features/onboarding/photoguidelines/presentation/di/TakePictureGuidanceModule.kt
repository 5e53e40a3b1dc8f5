/*
 * Registers Koin factories so that each injection gets a new TakePictureGuidanceViewModelImpl,
 * typed as its TakePictureGuidanceViewModel interface, and a new TakePictureGuidanceDataBinder.
 */
package org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.di

import org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.ui.TakePictureGuidanceDataBinder
import org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.viewmodel.TakePictureGuidanceViewModel
import org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.viewmodel.TakePictureGuidanceViewModelImpl
import org.koin.dsl.module

/**
 * override = true lets these definitions replace earlier ones registered for the same types when
 * modules load.
 */
val takePictureGuidanceModule = module(override = true) {
    factory<TakePictureGuidanceViewModel> { TakePictureGuidanceViewModelImpl() }
    factory { TakePictureGuidanceDataBinder() }
}
