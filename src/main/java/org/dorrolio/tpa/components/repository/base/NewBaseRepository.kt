package org.dorrolio.tpa.components.repository.base

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Base repository class, which includes active account control.
 */
public abstract class NewBaseRepository : KoinComponent {

    /**
     * Resolved lazily by Koin on first use, so getActiveAccount throws if no LoginHandler is
     * registered; a null account becomes the not-active error instead.
     */
    private val loginHandler: LoginHandler by inject()

    /**
     * @return active account within LoginHandler or [Either] with [RuntimeFailure] if account is not set.
     */
    internal fun getActiveAccount(): Either<RuntimeFailure, String> =
        loginHandler.getActiveAccount()?.let { Either.Success(it) }
            ?: RepoErrorConstants.accountNotActiveError(Exception())

    internal val activeAccount: Either<RuntimeFailure, String> @JvmName("activeAccountResult") get() = getActiveAccount()
}
