/*
 * Outcomes delivered back to the login screen as ContextualResult values, answering the
 * LoginContextualAction requests: a sign-in task, cipher success or failure with its error code,
 * the network resume section, or a chosen account.
 */
package org.dorrolio.tpa.features.account.login.presentation.ui

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import javax.crypto.Cipher
import org.dorrolio.tpa.app.lifecycle.ContextualResult

sealed class LoginContextualResult : ContextualResult {

    data class GoogleSignInActionResponse(val task: Task<GoogleSignInAccount>) : LoginContextualResult()

    data class AuthenticateCipherSuccess(val cipher: Cipher) : LoginContextualResult()

    data class AuthenticateCipherFailed(val errorCode: Int, val errString: CharSequence) : LoginContextualResult()

    data class NetworkBackOnline(val resumeSection: LoginNetworkResumeSection) : LoginContextualResult()

    /**
     * Both fields are nullable, so a selection can arrive without a name or type.
     */
    data class AccountSelected(val name: String?, val type: String?) : LoginContextualResult()
}
