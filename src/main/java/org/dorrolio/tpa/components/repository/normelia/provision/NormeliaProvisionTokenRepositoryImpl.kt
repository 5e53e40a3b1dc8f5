/*
 * Fetches the active user's provisioning token from the local database. When the account row
 * exists but holds no token, it gets a new token from the contactless SDK, patches it onto the
 * remote user record, saves it locally and restarts the Normelia repository if it is running. Each
 * step returns an Either and is chained through the onSuccess/onFailure helpers, so the first
 * failure resumes the suspended caller and the later steps are skipped. Every database operation
 * is keyed by the active account's user id.
 */
package org.dorrolio.tpa.components.repository.normelia.provision

import kotlin.coroutines.resume
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.extension.getProvisioningToken
import org.dorrolio.contactless.extension.patchUserInformation
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.services.user.updateinformation.request.PatchUserInformationRequest
import org.dorrolio.tpa.components.local.database.ProvisionTokenDao
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.NewBaseRepository
import org.dorrolio.tpa.components.repository.normelia.NormeliaRepository
import org.dorrolio.tpa.components.repository.account.details.AccountDetailsWorker
import org.dorrolio.tpa.components.repository.onFailureLaunch
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.onSuccessPass
import org.dorrolio.tpa.components.repository.onCompleteLaunch
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class NormeliaProvisionTokenRepositoryImpl : NewBaseRepository(), NormeliaProvisionTokenRepository {

	/**
	 * These are injected lazily through Koin. The DAO stores tokens keyed by user id.
	 */
	private val provisionTokenDao : ProvisionTokenDao by inject()
	private val mapper : NormeliaProvisionTokenRepositoryMapper by inject()
	private val normeliaRepo : NormeliaRepository by inject()

	/**
	 * The waitForUpdate flag goes both to the account details wait and, when a token is created,
	 * to restartIfRunning.
	 */
	override suspend fun get(waitForUpdate: Boolean): Either<RuntimeFailure, ProvisionToken> = createContextualSuspend { scope, continuation ->
		getActiveAccount().onFailurePass(continuation).onSuccessLaunch(scope) { userId ->
			AccountDetailsWorker.waitForAccountDetailsWorker(waitForUpdate, 1.toString()).onCompleteLaunch(scope) {
				// This runs once the account details worker completes, whatever its outcome.
				// getLocal reports a missing account row through sqlNoEntryFoundError and a row
				// with a null token through localDataReceivedError.
				getLocal(userId).onFailureLaunch(scope) { failure ->
					// Only this failure code leads to creating a new token
					if (failure.code == RepoErrorConstants.LOCAL_DATA_RECEIVED_ERROR) {
						createNewProvisionTokenAndUpdate(userId, waitForUpdate).onFailurePass(continuation).onSuccessPass(continuation)
					} else {
						continuation.resume(Either.Failure(failure))
					}
				}.onSuccessPass(continuation)
			}
		}
	}

	/**
	 * The remote record is patched before the token is stored locally. If setLocal then fails, the
	 * remote holds a token the database lacks, and the next get creates another one.
	 * restartIfRunning runs last, and its failure is returned even though the token is already
	 * saved in both places.
	 */
	private suspend fun createNewProvisionTokenAndUpdate(userId: String, waitForUpdate: Boolean): Either<RuntimeFailure, ProvisionToken> =
		createContextualSuspend { scope, continuation ->
			createProvisionToken().onFailurePass(continuation)
				.onSuccessLaunch(scope) { provisionToken ->
					updateRemote(provisionToken).onFailurePass(continuation).onSuccessLaunch(scope) {
						setLocal(userId, provisionToken).onFailurePass(continuation).onSuccessLaunch(scope) {
							normeliaRepo.restartIfRunning(waitForUpdate).onFailurePass(continuation).onSuccess {
								continuation.resume(Either.Success(provisionToken))
							}
						}
					}
				}
		}

	override suspend fun remove(): Either<RuntimeFailure, Unit> = createContextualSuspend { scope, continuation ->
		getActiveAccount().onFailurePass(continuation).onSuccessLaunch(scope) { userId ->
			removeLocal(userId).onFailurePass(continuation).onSuccessPass(continuation)
		}
	}

	/**
	 * If the delete count is 0, the result is sqlDeleteEntryError. So calling remove for an
	 * account with no matching token row is reported as a failure.
	 */
	private suspend fun removeLocal(userId: String): Either<RuntimeFailure, Unit> = createContextualSuspend { _, continuation ->
		if (provisionTokenDao.removeProvisionToken(userId) > 0) {
			continuation.resume(Either.Success(Unit))
		} else {
			continuation.resume(RepoErrorConstants.sqlDeleteEntryError(Exception()))
		}
	}

	/**
	 * This succeeds only when the DAO reports at least one affected row; a count of 0 yields
	 * sqlInsertEntryError.
	 */
	private suspend fun setLocal(userId: String, model: ProvisionToken): Either<RuntimeFailure, Unit> = createContextualSuspend { _, continuation ->
		if (provisionTokenDao.setProvisionToken(userId, model.value) > 0) {
			continuation.resume(Either.Success(Unit))
		} else {
			continuation.resume(RepoErrorConstants.sqlInsertEntryError(Exception()))
		}
	}

	private suspend fun getLocal(userId: String): Either<RuntimeFailure, ProvisionToken> = createContextualSuspend { _, continuation ->
		val accountDetails = provisionTokenDao.getAccountDetails(userId)

		val normeliaProvisioningToken = accountDetails?.normeliaProvisioningToken

		// A row that has a token returns it wrapped as ProvisionToken. The order of the branches
		// matters, because the token is null whenever the row itself is null.
		when {
			accountDetails == null -> continuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
			normeliaProvisioningToken == null -> continuation.resume(RepoErrorConstants.localDataReceivedError(Exception()))
			else -> continuation.resume(Either.Success(ProvisionToken(value = normeliaProvisioningToken)))
		}
	}

	private suspend fun updateRemote(provisionToken: ProvisionToken): Either<RuntimeFailure, Unit> = createContextualSuspend { _, continuation ->
		IataSdk.instance.patchUserInformation(
			PatchUserInformationRequest(normeliaProvisioningToken = provisionToken.value)
		) {
			// The SDK reports through a callback. Each branch resumes the suspended caller once,
			// and a failure carries the SDK's error code and message inside a networkError.
			when (it) {
				is ApiResponse.Success -> continuation.resume(Either.Success(Unit))
				is ApiResponse.Failure -> continuation.resume(RepoErrorConstants.networkError(it.error.code, it.error.message, Exception()))
			}
		}
	}

	/**
	 * Requests a new token from the SDK and converts the raw response with the injected mapper.
	 * Nothing is stored or patched here; the caller does that afterwards.
	 */
	private suspend fun createProvisionToken(): Either<RuntimeFailure, ProvisionToken> = createContextualSuspend { _, continuation ->
		IataSdk.instance.getProvisioningToken {
			when (it) {
				is ApiResponse.Failure ->
					continuation.resume(RepoErrorConstants.networkError(it.error.code, it.error.message, Exception()))

				is ApiResponse.Success ->
					continuation.resume(Either.Success(mapper.map(it.value)))
			}
		}
	}
}
