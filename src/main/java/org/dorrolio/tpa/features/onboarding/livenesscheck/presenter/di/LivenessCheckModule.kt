/*
 * Registers four liveness check components with Koin, exposing the view model and the verification
 * use case under their abstract types rather than their implementations. Every constructor here
 * takes no arguments, so none of them pulls dependencies from the container.
 */
package org.dorrolio.tpa.features.onboarding.livenesscheck.presenter.di

import org.dorrolio.tpa.features.onboarding.livenesscheck.domain.usecase.FaceDetectionProcessor
import org.dorrolio.tpa.features.onboarding.livenesscheck.domain.usecase.VerifyLivenessImageWithProfileImageUseCase
import org.dorrolio.tpa.features.onboarding.livenesscheck.domain.usecase.VerifyLivenessImageWithProfileImageUseCaseImpl
import org.dorrolio.tpa.features.onboarding.livenesscheck.presenter.ui.LivenessCheckBinder
import org.dorrolio.tpa.features.onboarding.livenesscheck.presenter.viewmodel.LivenessCheckViewModel
import org.dorrolio.tpa.features.onboarding.livenesscheck.presenter.viewmodel.LivenessCheckViewModelImpl
import org.koin.dsl.module

val livenessCheckModule = module {
    // A factory builds a fresh instance on every request, so no state is shared between injection
    // sites.
    factory<LivenessCheckViewModel> { LivenessCheckViewModelImpl() }
    factory { LivenessCheckBinder() }
    factory<VerifyLivenessImageWithProfileImageUseCase> { VerifyLivenessImageWithProfileImageUseCaseImpl() }
    factory { FaceDetectionProcessor() }
}
