/*
 * Requests the login screen raises as ContextualAction values: starting Google sign-in,
 * authenticating a cipher, showing error or no-network dialogs, and picking an account. Each is a
 * data class, so two instances are equal when their constructor fields are.
 */
package org.dorrolio.tpa.features.account.login.presentation.ui

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import java.util.Arrays
import javax.crypto.Cipher
import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class LoginContextualAction : ContextualAction {

    data class GoogleSignInAction(val googleSignInOptions: GoogleSignInOptions) : LoginContextualAction()

    data class AuthenticateCipher(val cipher: Cipher) : LoginContextualAction()

    data class ShowErrorDialog(val title: Int, val message: Int) : LoginContextualAction()

    data class ShowNoNetworkDialog(val resumeSection: LoginNetworkResumeSection) : LoginContextualAction()

    data class AccountSelection(
        val allowableAccountTypes: Array<String>,
        val addAccountAuthTokenType: String
    ) : LoginContextualAction() {

        // Arrays are compared by content, not by reference.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccountSelection) return false
            if (!Arrays.equals(allowableAccountTypes, other.allowableAccountTypes)) return false
            if (addAccountAuthTokenType != other.addAccountAuthTokenType) return false
            return true
        }

        override fun hashCode(): Int {
            // The array is hashed by content to agree with equals. Multiplying by 31 before adding
            // the token type's hash means instances that are equal under equals always get the
            // same hash.
            var result = Arrays.hashCode(allowableAccountTypes)
            result = 31 * result + addAccountAuthTokenType.hashCode()
            return result
        }
    }
}
