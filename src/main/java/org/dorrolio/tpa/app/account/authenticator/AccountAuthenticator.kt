/*
 * Answers the platform's account-manager requests for this account type. Adding an account returns
 * an intent instead of creating the account directly, while the other requests are refused or
 * return an empty answer.
 */
package org.dorrolio.tpa.app.account.authenticator

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import org.dorrolio.tpa.app.activity.AppActivity

/**
 * Adding an account opens AppActivity in its adding-account flow, which answers through the
 * passed response; nothing else is supported from the system account settings.
 */
class AccountAuthenticator(private val context: Context) : AbstractAccountAuthenticator(context) {

    override fun addAccount(
        response: AccountAuthenticatorResponse,
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle = Bundle().apply {
        // Returning KEY_INTENT makes AccountManager start that activity. The response goes with
        // the intent so the activity can deliver the outcome to the requester.
        putParcelable(AccountManager.KEY_INTENT, AppActivity.createInstance(context, response, accountType, true))
    }

    /**
     * Throws rather than returning a bundle, so a request to edit properties always fails with
     * UnsupportedOperationException.
     */
    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle =
        throw UnsupportedOperationException()

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? = null

    override fun getAuthTokenLabel(authTokenType: String?): String? = null

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? = null

    /**
     * Reports false for any account and any feature list, so a feature-filtered account lookup
     * matches none of this type.
     */
    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle =
        Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false) }
}
