package org.dorrolio.tpa.components.repository.oauth.login

import android.content.SharedPreferences
import org.dorrolio.tpa.components.repository.oauth.AccessTokenResponse
import org.dorrolio.tpa.components.repository.oauth.AuthCredentialsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LoginHandler : KoinComponent {
    companion object {
        private const val KEY_LOGGED_IN_ACCOUNT = "KEY_LOGGED_IN_ACCOUNT"
    }

    private val authCredentialsManager: AuthCredentialsManager by inject()
    private val sharedPreferences: SharedPreferences by inject()

    /**
     * If an active account exists and the credentials are valid, then the user must be logged in
     */
    fun isLoggedIn(): Boolean {
        return isAccountActive() && authCredentialsManager.hasValidCredentials()
    }

    /**
     * An active account is a user who logged in but not logged out yet
     */
    fun isAccountActive(): Boolean {
        // Only the key's presence counts; the stored user ID is not checked.
        return sharedPreferences.contains(KEY_LOGGED_IN_ACCOUNT)
    }

    fun setActiveAccount(userId: String) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        sharedPreferences.edit().putString(KEY_LOGGED_IN_ACCOUNT, userId).apply()
    }

    fun getActiveAccount(): String? {
        return sharedPreferences.getString(KEY_LOGGED_IN_ACCOUNT, null)
    }

    val activeAccount: String? @JvmName("activeAccountValue") get() = getActiveAccount()

    private fun clearActiveAccount() {
        sharedPreferences.edit().remove(KEY_LOGGED_IN_ACCOUNT).apply()
    }

    fun login(accessTokenResponse: AccessTokenResponse, userId: String) {
        // Tokens are stored before the account is marked active, so an active account is only set
        // after its tokens are handed over.
        authCredentialsManager.saveAccessTokenResponse(accessTokenResponse)
        setActiveAccount(userId)
    }

    fun logout() {
        clearActiveAccount()

        // Credentials are cleared together with the active account
        clearCredentials()
    }

    /**
     * Leaves the active account in place, so isAccountActive can stay true after this.
     */
    fun clearCredentials() {
        authCredentialsManager.clearAccessToken()
    }
}
