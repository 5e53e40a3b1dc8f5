/*
 * Keeps the device's Firebase messaging token in step with the remote user profile and a per-user
 * row in the local database. get chains suspend steps: it reads the active account, then the
 * current Firebase token, then optionally waits on the account-details worker, and finally
 * compares that token with the one stored locally. Each private helper turns a callback or DAO
 * call into a suspend result by resuming the continuation from createContextualSuspend with an
 * Either. Failures from most steps go straight to the outer continuation through onFailurePass.
 */
package org.dorrolio.tpa.components.repository.firebase

import com.google.firebase.messaging.FirebaseMessaging
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.patchUserInformation
import org.dorrolio.contactless.services.user.updateinformation.request.PatchUserInformationRequest
import org.dorrolio.tpa.components.local.database.PushNotificationDao
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.OnCompleteAdapter
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.account.details.AccountDetailsWorker
import org.dorrolio.tpa.components.repository.base.NewBaseRepository
import org.dorrolio.tpa.components.repository.onCompleteLaunch
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject
import kotlin.coroutines.resume

class FirebaseRepositoryImpl : NewBaseRepository(), FirebaseRepository {

    /**
     * Both dependencies come from Koin's inject delegate, which resolves them lazily on first
     * access.
     */
    private val firebaseMessaging: FirebaseMessaging by inject()
    private val pushNotificationDao: PushNotificationDao by inject()

    /**
     * Every success path resolves to the current Firebase token. If getLocal fails, that token is
     * returned without updating the remote profile or the local row.
     */
    override suspend fun get(waitForUpdate: Boolean): Either<RuntimeFailure, String> =
        createContextualSuspend { scope, continuation ->
            getActiveAccount().onFailurePass(continuation).onSuccessLaunch(scope) { userId ->    //get user id
                getFirebaseToken().onFailurePass(continuation).onSuccessLaunch(scope) { firebaseToken ->    //get firebase token
                    AccountDetailsWorker.waitForAccountDetailsWorker(waitForUpdate, 0.toString())
                        .onCompleteLaunch(scope) {     //wait for update if needed
                            //get local account details

                            getLocal(userId).onFailure { continuation.resume(Either.Success(firebaseToken)) }
                                .onSuccessLaunch(scope) { localToken ->
                                    //check local condition
                                    if (firebaseToken == localToken) {
                                        // When the tokens match, nothing is written and no network
                                        // call is made.
                                        continuation.resume(Either.Success(localToken))
                                    } else {
                                        //update remote
                                        updateRemote(firebaseToken).onFailurePass(continuation).onSuccessLaunch(scope) {
                                            // The local row is written only after the remote patch
                                            // succeeds, so it records only a token the server
                                            // accepted. If this write fails, the error is returned
                                            // even though the remote profile already holds the new
                                            // token.
                                            setLocal(userId, firebaseToken).onFailurePass(continuation).onSuccess {
                                                continuation.resume(Either.Success(firebaseToken))
                                            }
                                        }
                                    }
                                }
                        }
                }
            }
        }

    /**
     * A positive count from the DAO counts as success. A count of zero or below becomes
     * sqlInsertEntryError.
     */
    private suspend fun setLocal(userId: String, pushNotification: String): Either<RuntimeFailure, Unit> =
        createContextualSuspend { _, continuation ->
            val setPushNotification = pushNotificationDao.setPushNotification(userId, pushNotification)

            if (setPushNotification > 0) continuation.resume(Either.Success(Unit))
            else continuation.resume(RepoErrorConstants.sqlInsertEntryError(Exception()))
        }

    private suspend fun getLocal(userId: String): Either<RuntimeFailure, String> =
        createContextualSuspend { _, continuation ->
            val localUser = pushNotificationDao.getAccountDetails(userId)
            // This token is null when the user row is missing or when the row has no token, and
            // the next lines tell the two cases apart.
            val pushNotification = localUser?.pushNotificationToken

            // A missing row gives sqlNoEntryFoundError, and a row without a token gives
            // localDataReceivedError. get handles both the same way, by returning the Firebase
            // token.
            if (localUser == null) continuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
            else if (pushNotification == null) continuation.resume(RepoErrorConstants.localDataReceivedError(Exception()))
            else continuation.resume(Either.Success(pushNotification))
        }

    /**
     * This turns the Task-based token lookup into a suspend result. In OnCompleteAdapter, the
     * first lambda handles failure and the second handles success, and the exception's message is
     * passed to firebaseError.
     */
    private suspend fun getFirebaseToken(): Either<RuntimeFailure, String> =
        createContextualSuspend { _, continuation ->
            firebaseMessaging.token.addOnCompleteListener(
                OnCompleteAdapter(
                    { exception: Exception ->
                        continuation.resume(RepoErrorConstants.firebaseError(exception.message, Exception()))
                    },
                    { token: String ->
                        continuation.resume(Either.Success(token))
                    }
                )
            )
        }

    /**
     * The patch request sets only pushNotificationToken.
     */
    private suspend fun updateRemote(pushNotification: String): Either<RuntimeFailure, Unit> =
        createContextualSuspend { _, continuation ->
            IataSdk.instance.patchUserInformation(
                PatchUserInformationRequest(pushNotificationToken = pushNotification)
            ) { apiResponse ->
                when (apiResponse) {
                    is ApiResponse.Success -> continuation.resume(Either.Success(Unit))
                    is ApiResponse.Failure -> {
                        // The API error code and message are copied into a network RuntimeFailure.
                        continuation.resume(
                            RepoErrorConstants.networkError(
                                apiResponse.error.code,
                                apiResponse.error.message,
                                Exception()
                            )
                        )
                    }
                    else -> {
                    }
                }
            }
        }
}
