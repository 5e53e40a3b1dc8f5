/*
 * Koin module that supplies the profile picture screen's view model, data binder and camera
 * capture helper. Each is a factory, so every injection builds a new instance; override lets these
 * replace same-typed definitions.
 */
package org.dorrolio.tpa.features.onboarding.profilepicture.presentation.di

import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui.ImageCaptureStandard
import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui.ProfilePictureDataBinder
import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.viewmodel.ProfilePictureViewModel
import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.viewmodel.ProfilePictureViewModelImpl
import org.koin.dsl.module

val profilePictureModule = module(override = true, createdAtStart = false) {
    factory<ProfilePictureViewModel> { ProfilePictureViewModelImpl() }
    factory { ProfilePictureDataBinder() }
    // A fresh ImageCaptureStandard comes with its own ImageCapture and executor, so one instance
    // must be kept for init, camera binding and takePicture.
    factory { ImageCaptureStandard() }
}
