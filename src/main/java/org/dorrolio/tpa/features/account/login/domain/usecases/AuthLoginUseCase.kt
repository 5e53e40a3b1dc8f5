package org.dorrolio.tpa.features.account.login.domain.usecases

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.oauth.AccessTokenResponse
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.koin.core.component.inject

/**
 * Use case for interacting with the authorizaiton guard.
 * Exposes the login handler to enable interaction with the
 * authrorization account store
 */
class AuthLoginUseCase : BaseUseCase {
    /**
     * Resolved lazily from Koin when first used, so a LoginHandler binding must be registered
     * before any method here is called, or resolution fails.
     */
    private val loginHandler: LoginHandler by inject()

    /**
     * clear the login session
     */
    fun logout() {
        loginHandler.logout()
    }

    /**
     * start the login session and record it in the authorization guard
     */
    fun login(accessTokenResponse: AccessTokenResponse, userId: String) {
        // Passes both values to the handler unchanged.
        loginHandler.login(accessTokenResponse, userId)
    }

    /**
     * set the active account for the [userId]
     */
    fun setActiveAccount(userId: String) {
        loginHandler.setActiveAccount(userId)
    }
}
