/*
 * Koin module that supplies the screen's view model implementation and binder as factories, so
 * each request gets a new instance.
 */
package org.dorrolio.tpa.features.onboarding.captureidentity

import org.koin.dsl.module

/**
 * override = true lets these definitions replace earlier ones for the same types.
 */
val captureIdentityModule = module(override = true) {
    factory<CaptureIdentityViewModel> { CaptureIdentityViewModelImpl() }
    factory { CaptureIdentityDataBinder() }
}
