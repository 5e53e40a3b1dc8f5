/*
 * Supplies the account manager's constants: a fixed token type string, plus the account type,
 * sign-in client IDs and token label, each read once from string resources when the object is
 * constructed.
 */
package org.dorrolio.tpa.app.account

import android.content.res.Resources
import org.dorrolio.tpa.app.R
import org.dorrolio.tpa.components.auth.accountmanager.AccountConstants

class AccountConstantsImpl(resource: Resources) : AccountConstants {
    override val tokenType = "TOKEN_TYPE"
    override val accountType = resource.getString(R.string.auth_type)
    override val googleSignInClientId = resource.getString(R.string.client_id)
    override val authServerClientId = resource.getString(R.string.auth_server_client_id)
    override val accountTokenLabel = resource.getString(R.string.auth_label)
}
