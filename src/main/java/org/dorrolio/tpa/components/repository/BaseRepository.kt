/*
 * Gives repository subclasses the active account, which Koin injects, wrapped in Either. The
 * result is the account string, or the accountNotActiveError failure built around a new Exception
 * when the login handler reports none.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Deprecated("", ReplaceWith("NewBaseRepository"))
abstract class BaseRepository: KoinComponent {

    // handler to check account is active or not
    private val loginHandler: LoginHandler by inject()

    fun getActiveAccount(): Either<RuntimeFailure, String> =
        loginHandler.activeAccount?.let {
            Either.Success(data = it)
        } ?: RepoErrorConstants.accountNotActiveError(e = Exception())

    /**
     * JvmName stops this getter from clashing on the JVM with getActiveAccount(), and each read
     * queries the login handler again.
     */
    val activeAccount: Either<RuntimeFailure, String> @JvmName("activeAccountResult") get() = getActiveAccount()
}
