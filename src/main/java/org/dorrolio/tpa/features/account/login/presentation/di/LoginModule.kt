package org.dorrolio.tpa.features.account.login.presentation.di

import org.dorrolio.tpa.features.account.login.domain.usecases.AuthLoginUseCase
import org.dorrolio.tpa.features.account.login.domain.usecases.GoogleSignInUseCase
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginDataBinder
import org.dorrolio.tpa.features.account.login.presentation.viewmodel.LoginViewModel
import org.dorrolio.tpa.features.account.login.presentation.viewmodel.LoginViewModelImpl
import org.koin.dsl.module

/**
 * register the Koin dependencies for the login feature
 */
val loginModule = module(override = true) {
    /**
     * register the [LoginViewModel] dependency with Koin.
     */
    factory<LoginViewModel> { LoginViewModelImpl() }

    /**
     * register the [LoginDataBinder] dependency with Koin.
     */
    factory { LoginDataBinder() }

    /**
     * register the [AuthLoginUseCase]
     */
    factory { AuthLoginUseCase() }

    /**
     * register the [GoogleSignInUseCase]
     */
    factory { GoogleSignInUseCase() }
}
