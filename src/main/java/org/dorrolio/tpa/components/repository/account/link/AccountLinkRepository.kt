/*
 * Contract for storing, finding and removing AccountLink records by account name or user id; each
 * operation suspends and returns Either a RuntimeFailure or its result.
 */
package org.dorrolio.tpa.components.repository.account.link

import org.dorrolio.tpa.components.local.account.AccountLink
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface AccountLinkRepository {
    suspend fun insert(accountLink: AccountLink): Either<RuntimeFailure, Unit>
    suspend fun getFromUserId(userId: String): Either<RuntimeFailure, AccountLink>
    suspend fun get(accountName: String): Either<RuntimeFailure, AccountLink>
    suspend fun delete(accountName: String): Either<RuntimeFailure, Unit>
}
