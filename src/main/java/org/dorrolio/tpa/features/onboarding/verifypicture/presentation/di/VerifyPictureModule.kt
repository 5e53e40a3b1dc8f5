/*
 * Koin module that supplies the verify-picture screen's view model and data binder; both are
 * factories, so every lookup builds a fresh instance.
 */
package org.dorrolio.tpa.features.onboarding.verifypicture.presentation.di

import org.dorrolio.tpa.features.onboarding.verifypicture.presentation.ui.VerifyPictureDataBinder
import org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel.VerifyPictureViewModel
import org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel.VerifyPictureViewModelImpl
import org.koin.dsl.module

/**
 * With override enabled, these definitions can replace existing ones of the same type when the
 * module is loaded again.
 */
val verifyPictureModule = module(override = true) {
    factory<VerifyPictureViewModel> { VerifyPictureViewModelImpl() }
    factory { VerifyPictureDataBinder() }
}
