/*
 * Resolves the active user's account details by checking the local database first, then the remote
 * SDK, and saves any remote result locally before returning it. Each step is a suspend function
 * built with createContextualSuspend that resumes its continuation with an Either, so failures
 * pass straight through the chain. When the remote lookup fails with a 404 network error and
 * creation is allowed, an account is created and the whole lookup runs again. After saving, a
 * background worker is started, and the result is read back from the database either at once or
 * after that worker finishes.
 */
package org.dorrolio.tpa.components.repository.account.details

import androidx.work.WorkInfo
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.getUserDetails
import org.dorrolio.tpa.components.local.account.AccountDetails
import org.dorrolio.tpa.components.local.database.AccountDao
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.account.AccountRepository
import org.dorrolio.tpa.components.repository.base.NewBaseRepository
import org.dorrolio.tpa.components.repository.onFailureLaunch
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.onSuccessPass
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.concurrent.SimpleRunnableExecutor
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

internal class AccountDetailsRepositoryImpl : NewBaseRepository(), AccountDetailsRepository {
    /**
     * The three dependencies are resolved lazily through Koin the first time they are used.
     */
    private val accountDao by inject<AccountDao>()
    private val accountRepo by inject<AccountRepository>()
    private val localRemoteMapper by inject<LocalRemoteAccountDetailsRepositoryMapper>()

    /**
     * A local hit returns immediately without contacting the remote; only a local failure leads to
     * the remote lookup, and only a remote failure can lead to account creation.
     */
    override suspend fun get(
        createAccount: Boolean,
        needAcquiredLogic: Boolean
    ): Either<RuntimeFailure, AccountDetails> =
        createContextualSuspend { scope, continuation ->
            // Fetch active account
            activeAccount.onFailurePass(continuation).onSuccessLaunch(scope) { userId ->
                // Look in local
                getLocal(userId).onFailureLaunch(scope) {
                    // Look in remote
                    getRemote().onFailureLaunch(scope) { error ->

                        // Eventually create account
                        if (createAccount && error.isNetworkError && error.code == 404) {
                            // A failed creation is returned as is; on success the lookup starts
                            // over from the active account, passing needAcquiredLogic along.
                            accountRepo.create().onFailurePass(continuation).onSuccessLaunch(scope) {
                                get(needAcquiredLogic = needAcquiredLogic)
                                    .onFailurePass(continuation)
                                    .onSuccessPass(continuation)
                            }
                        } else {
                            // Any other remote failure, including a 404 when createAccount is
                            // false, is returned unchanged.
                            continuation.resumeWith(Result.success(Either.Failure(error)))
                        }
                    }.onSuccessLaunch(scope) { remoteAcc ->

                        // Save remote account to local
                        setLocal(remoteAcc).onFailurePass(continuation).onSuccessLaunch(scope) {

                            // Start worker and acquire remote results
                            val future = AccountDetailsWorker.start()
                            (if (!needAcquiredLogic) {
                                // The saved row is read back, so the caller gets the database copy
                                // rather than the mapped remote object.
                                getLocal(userId)
                            } else {
                                // The caller is resumed only after the worker started just above
                                // reaches a final outcome, and then with a fresh local read.
                                waitForAcquiredLogic(userId, future)
                            }).onFailurePass(continuation).onSuccessPass(continuation)
                        }
                    }
                }.onSuccessPass(continuation)
            }
        }


    /**
     * The listener runs on SimpleRunnableExecutor once the future has completed, and it launches a
     * coroutine in the contextual scope. Because the future is already done, get does not block.
     * The two-minute limit and the catch block cover a future that completed with an exception or
     * was cancelled.
     */
    private suspend fun waitForAcquiredLogic(
        userId: String,
        future: ListenableFuture<WorkInfo>
    ): Either<RuntimeFailure, AccountDetails> = createContextualSuspend { scope, continuation ->
        future.addListener(
            Runnable {
                scope.launch {
                    try {
                        val result = future.get(2, TimeUnit.MINUTES)
                        // For example, if the work ends as FAILED, the error message carries the
                        // output data as text. A state that is not finished is reported by its
                        // state name instead.
                        if (result.state != WorkInfo.State.SUCCEEDED) {
                            // If not successful and finished, return failure
                            if (result.state.isFinished) {
                                val errorMessage =
                                    result.outputData.toString()
                                continuation.resumeWith(
                                    Result.success(
                                        RepoErrorConstants.workerError(
                                            errorMessage,
                                            Exception()
                                        )
                                    )
                                )
                            } else {
                                continuation.resumeWith(
                                    Result.success(
                                        RepoErrorConstants.workerError(
                                            result.state.name,
                                            Exception()
                                        )
                                    )
                                )
                            }
                            // Returning here stops the success path below from resuming the
                            // continuation a second time.
                            return@launch
                        }

                        // The account details are read back only after the worker reports
                        // SUCCEEDED.
                        getLocal(userId).onFailurePass(continuation).onSuccessPass(continuation)
                    } catch (e: Exception) {
                        // Catch worker timeout or failure
                        continuation.resumeWith(
                            Result.success(
                                RepoErrorConstants.workerError(e.localizedMessage, Exception())
                            )
                        )
                    }
                }
            }, SimpleRunnableExecutor()
        )
    }

    // Private functions
    private suspend fun setLocal(accountDetails: AccountDetails): Either<RuntimeFailure, Unit> =
        createContextualSuspend { _, continuation ->
            if (accountDao.saveAccountDetails(accountDetails) >= 0) {
                // Any non-negative value from saveAccountDetails counts as a successful save.
                continuation.resumeWith(
                    Result.success(
                        Either.Success(Unit)
                    )
                )
            } else {
                // A negative value from saveAccountDetails is turned into an insert error, which
                // get passes to its caller.
                continuation.resumeWith(
                    Result.success(
                        RepoErrorConstants.sqlInsertEntryError(
                            e = Exception()
                        )
                    )
                )
            }
        }

    /**
     * A missing row is reported as a failure rather than a null success. That failure is what
     * makes get fall through to the remote lookup.
     */
    private suspend fun getLocal(userId: String): Either<RuntimeFailure, AccountDetails> =
        createContextualSuspend { _, continuation ->
            accountDao.getAccountDetails(userId).let { acc ->
                // Found
                if (acc != null) {
                    continuation.resumeWith(
                        Result.success(
                            Either.Success(acc)
                        )
                    )
                    // Not found
                } else {
                    continuation.resumeWith(
                        Result.success(
                            RepoErrorConstants.sqlNoEntryFoundError(
                                e = Exception()
                            )
                        )
                    )
                }
            }
        }

    /**
     * Adapts the SDK's callback into a suspend call. The remote user is mapped into the local
     * AccountDetails type, and each SDK failure becomes a network error carrying the SDK's code,
     * which get checks for 404.
     */
    private suspend fun getRemote(): Either<RuntimeFailure, AccountDetails> =
        createContextualSuspend { _, continuation ->
            IataSdk.instance.getUserDetails { apiResponse ->
                when (apiResponse) {
                    is ApiResponse.Success -> {
                        continuation.resumeWith(
                            Result.success(
                                Either.Success(
                                    localRemoteMapper.map(apiResponse.value.user)
                                )
                            )
                        )
                    }
                    is ApiResponse.Failure -> {
                        // The SDK error's code and message are copied into the failure so that get
                        // can decide whether to create the account.
                        continuation.resumeWith(
                            Result.success(
                                RepoErrorConstants.networkError(
                                    apiResponse.error.code,
                                    apiResponse.error.message,
                                    Exception()
                                )
                            )
                        )
                    }
                }
            }
        }
}
