/*
 * Contract for loading AccountDetails as Either a RuntimeFailure or the details; both boolean
 * options default to false.
 */
package org.dorrolio.tpa.components.repository.account.details

import org.dorrolio.tpa.components.local.account.AccountDetails
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface AccountDetailsRepository {
    suspend fun get(
        createAccount: Boolean = false,
        needAcquiredLogic: Boolean = false,
    ): Either<RuntimeFailure, AccountDetails>
}
