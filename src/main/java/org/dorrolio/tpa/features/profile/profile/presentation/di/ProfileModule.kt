/*
 * Registers the profile presentation classes with Koin as factories, so each injection builds a
 * new instance. Requests for the ProfileViewModel interface are given a ProfileViewModelImpl.
 */
package org.dorrolio.tpa.features.profile.profile.presentation.di

import org.dorrolio.tpa.features.profile.profile.presentation.ui.ProfileDataBinder
import org.dorrolio.tpa.features.profile.profile.presentation.usecases.ProfileDocumentCheckUseCase
import org.dorrolio.tpa.features.profile.profile.presentation.viewmodel.ProfileViewModel
import org.dorrolio.tpa.features.profile.profile.presentation.viewmodel.ProfileViewModelImpl
import org.koin.dsl.module

val profileModule = module {
    factory<ProfileViewModel> { ProfileViewModelImpl() }
    factory { ProfileDataBinder() }
    factory { ProfileDocumentCheckUseCase() }
}
