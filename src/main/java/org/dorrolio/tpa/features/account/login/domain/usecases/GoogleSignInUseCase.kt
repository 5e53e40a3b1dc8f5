/*
 * Builds the Google sign-in options for login, requesting the user's email and an ID token for the
 * client ID taken from the injected account constants.
 */
package org.dorrolio.tpa.features.account.login.domain.usecases

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.auth.accountmanager.AccountConstants
import org.koin.core.component.inject

/**
 * Use Case for the Google Sign In
 */
class GoogleSignInUseCase : BaseUseCase {
    /**
     * Koin resolves this lazily on first use, so the account constants must be registered before
     * getGoogleSignInOptions is called.
     */
    private val accountConstants: AccountConstants by inject()

    /**
     * get the [GoogleSignInOptions] suitable for TPA
     */
    fun getGoogleSignInOptions(): GoogleSignInOptions =
        GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(accountConstants.googleSignInClientId)
            .build()
}
