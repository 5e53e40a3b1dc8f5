/*
 * Implements AccountLinkRepository over an injected AccountLinkDao. Each method makes one DAO call
 * inside createContextualSuspend, then resumes the continuation once with Either.Success or a
 * RepoErrorConstants failure. Callers therefore get a suspend result instead of a raw DAO value.
 * Lookups fail on a null row, and writes fail on a negative DAO result.
 */
package org.dorrolio.tpa.components.repository.account.link

import kotlin.coroutines.resume
import org.dorrolio.tpa.components.local.account.AccountLink
import org.dorrolio.tpa.components.local.database.AccountLinkDao
import org.dorrolio.tpa.components.repository.BaseRepository
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

internal class AccountLinkRepositoryImpl: BaseRepository(),
    AccountLinkRepository {

    /**
     * Koin resolves this lazily on first access, so an AccountLinkDao definition must be
     * registered before any repository call runs.
     */
    private val accountLinkDao: AccountLinkDao by inject()

    override suspend fun insert(accountLink: AccountLink): Either<RuntimeFailure, Unit> =
        createContextualSuspend { _, continuation ->
            val result = accountLinkDao.insertAccountLink(accountLink)

            continuation.resume(
                when(result >= 0) {
                    true -> Either.Success(Unit)
                    false -> RepoErrorConstants.sqlInsertEntryError(Exception())
                }
            )
        }

    override suspend fun getFromUserId(userId: String): Either<RuntimeFailure, AccountLink> =
        createContextualSuspend { _, continuation ->
            val result = accountLinkDao.getAccountLinkFromUserId(userId)

            continuation.resume(
                when(result != null) {
                    true -> Either.Success(result)
                    false -> RepoErrorConstants.sqlNoEntryFoundError(Exception())
                }
            )
        }

    override suspend fun get(accountName: String): Either<RuntimeFailure, AccountLink> =
        createContextualSuspend { _, continuation ->
            val result = accountLinkDao.getAccountLink(accountName)

            continuation.resume(
                when(result != null) {
                    true -> Either.Success(result)
                    false -> RepoErrorConstants.sqlNoEntryFoundError(Exception())
                }
            )
        }

    override suspend fun delete(accountName: String): Either<RuntimeFailure, Unit> =
        createContextualSuspend { _, continuation ->
            val result = accountLinkDao.deleteAccountLink(accountName)

            continuation.resume(
                when(result >= 0) {
                    true -> Either.Success(Unit)
                    false -> RepoErrorConstants.sqlDeleteEntryError(Exception())
                }
            )
        }
}
