/*
 * Koin module for the privacy screen: every request builds a new PrivacyViewModelImpl, exposed as
 * PrivacyViewModel, or a new PrivacyDataBinder.
 */
package org.dorrolio.tpa.features.privacy.privacy.di

import org.dorrolio.tpa.features.privacy.privacy.ui.PrivacyDataBinder
import org.dorrolio.tpa.features.privacy.privacy.viewmodel.PrivacyViewModel
import org.dorrolio.tpa.features.privacy.privacy.viewmodel.PrivacyViewModelImpl
import org.koin.dsl.module

val privacyModule = module(override = true) {
    factory<PrivacyViewModel> { PrivacyViewModelImpl() }
    factory { PrivacyDataBinder() }
}
