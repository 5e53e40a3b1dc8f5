/*
 * Registers the current user with the contactless SDK and deletes that user from the SDK and from
 * local storage. Each operation wraps callback or step-by-step work in createContextualSuspend,
 * which hands a scope and a continuation to the block, and the block must resume the continuation
 * exactly once. Steps return Either values that are chained: a failure is passed straight to the
 * continuation, and a success launches the next step in the scope. Collaborators are Koin lazy
 * injections, resolved on first use.
 */
package org.dorrolio.tpa.components.repository.account

import java.util.UUID
import kotlin.coroutines.resume
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.createUser
import org.dorrolio.contactless.extension.deleteUserInformation
import org.dorrolio.contactless.services.user.createuser.request.CreateUserRequest
import org.dorrolio.tpa.components.auth.accountmanager.AccountHandler
import org.dorrolio.tpa.components.crypto.encryptedfilestorage.IataTravelPassEncryptedStorage
import org.dorrolio.tpa.components.local.database.AccountDao
import org.dorrolio.tpa.components.local.database.DocumentsDao
import org.dorrolio.tpa.components.local.database.ProfileImageTransactionDao
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.account.link.AccountLinkRepository
import org.dorrolio.tpa.components.repository.base.NewBaseRepository
import org.dorrolio.tpa.components.repository.checklist.ChecklistRepo
import org.dorrolio.tpa.components.repository.getSuccessData
import org.dorrolio.tpa.components.repository.firebase.FirebaseRepository
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.onSuccessPass
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class AccountRepositoryImpl : NewBaseRepository(), AccountRepository {

    private val accountHandler: AccountHandler by inject()
    private val iataTravelPassEncryptionStorage: IataTravelPassEncryptedStorage by inject()
    private val loginHandler: LoginHandler by inject()

    private val accountDao: AccountDao by inject()
    private val profileImageTransactionDao: ProfileImageTransactionDao by inject()
    private val documentsDao: DocumentsDao by inject()

    private val accountLinkRepository: AccountLinkRepository by inject()
    private val firebaseRepo: FirebaseRepository by inject()
    private val checklistRepo: ChecklistRepo by inject()

    /**
     * Each call generates a new random UUID as the sponsee id, so two calls register two distinct
     * users. The Firebase token fetched first becomes the push notification token.
     */
    override suspend fun create(): Either<RuntimeFailure, Unit> = createContextualSuspend { scope, continuation ->
        firebaseRepo.get().onFailurePass(continuation).onSuccessLaunch(scope) { firebaseToken ->
            val sponseeId = UUID.randomUUID().toString()
            createRemote(sponseeId, firebaseToken).onFailurePass(continuation).onSuccessPass(continuation)
        }
    }

    /**
     * Remote deletion runs before local deletion. If the SDK call fails, local records, files and
     * the login are left intact, so the user can retry with the same active account.
     */
    override suspend fun delete(): Either<RuntimeFailure, Unit> = createContextualSuspend { scope, continuation ->
        activeAccount.onFailurePass(continuation).onSuccessLaunch(scope) { userId ->
            deleteRemote().onFailurePass(continuation).onSuccessLaunch(scope) {
                deleteLocal(userId).onFailurePass(continuation).onSuccessPass(continuation)
            }
        }
    }

    /**
     * The DAO, storage and logout calls here return no Either, so nothing in this chain can report
     * a failure.
     */
    private suspend fun deleteLocal(userId: String): Either<RuntimeFailure, Unit> = createContextualSuspend { _, continuation ->
        // user specific deletions
        documentsDao.deleteEncryptedPassport(userId)
        // Passport and profile image rows are removed by user id before the account row is
        // deleted.
        profileImageTransactionDao.deleteTransaction(userId)

        // remove encrypted file and account
        accountDao.getAccountDetails(userId)?.let { iataTravelPassEncryptionStorage.removeFile(it.userId) }
        accountDao.deleteUserAccountById(userId)

        // Logout happens after the local records are gone and before the account link entries are
        // cleared.
        loginHandler.logout()

        // remove from android AccountManager
        accountLinkRepository.getFromUserId(userId).onSuccess {
            // If no link exists for this user id, onSuccess skips the block and nothing is removed
            // from the AccountManager.
            accountHandler.removeAccount(it.accountName)
        }
        // The link is looked up a second time to delete the link record itself by account name. A
        // failed lookup yields null, and deletion is skipped.
        accountLinkRepository.getFromUserId(userId).getSuccessData(null)?.let { accountLinkRepository.delete(it.accountName) }
        checklistRepo.deleteAll(userId)
        // Success is reported even when the account row or the link was missing.
        continuation.resume(Either.Success(Unit))
    }

    private suspend fun deleteRemote(): Either<RuntimeFailure, Unit> = createContextualSuspend { _, continuation ->
        IataSdk.instance.deleteUserInformation { response ->
            if (response is ApiResponse.Success) {
                return@deleteUserInformation continuation.resume(Either.Success(Unit))
            }
            if (response is ApiResponse.Failure) {
                // The failure carries the SDK's error code and message, and the Exception is
                // created fresh with no cause.
                return@deleteUserInformation continuation.resume(
                    RepoErrorConstants.networkError(
                        code = response.error.code,
                        message = response.error.message,
                        e = Exception()
                    )
                )
            }
        }
    }

    /**
     * This method calls the createUser() method from the iataSdk.
     * If the creation was successful, Either.Success is returned.
     * Otherwise a network failure built from the sdk error is returned.
     */
    private suspend fun createRemote(
        sponseeId: String,
        pushNotificationToken: String
    ): Either<RuntimeFailure, Unit> = createContextualSuspend { _, continuation ->
        val request = CreateUserRequest(
            sponseeId = sponseeId,
            pushNotificationToken = pushNotificationToken
        )
        // The SDK reports its result through a callback, and only the Success and Failure branches
        // resume the continuation.
        IataSdk.instance.createUser(request) { response ->
            if (response is ApiResponse.Success) {
                return@createUser continuation.resume(Either.Success(Unit))
            }
            if (response is ApiResponse.Failure) {
                return@createUser continuation.resume(
                    RepoErrorConstants.networkError(
                        code = response.error.code,
                        message = response.error.message,
                        e = Exception()
                    )
                )
            }
        }
    }
}
