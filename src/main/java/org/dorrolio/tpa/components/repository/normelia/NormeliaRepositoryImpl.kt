/*
 * Keeps the connection SDK initialised for the active account. It builds a config from a
 * provisioning token, a wallet and three agency resource strings, then passes it to
 * initConnectMeVcx. Each public entry point bridges into a coroutine through
 * createContextualSuspend and reports back by resuming a continuation with an Either. The
 * initiated state is the companion's currentlyInitatedUser compared with the active account. Only
 * getNormelia runs its check and initiation under initMutex, and InitMutexHeld lets a nested call
 * skip the lock.
 */
package org.dorrolio.tpa.components.repository.normelia

import android.content.res.Resources
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.base.NORMELIA_ONE_TIME_INFO_NULL_ERROR_CODE
import org.dorrolio.contactless.extension.initConnectMeVcx
import org.dorrolio.contactless.services.normelia.config.model.NormeliaConfig
import org.dorrolio.contactless.services.normelia.connections.model.NormeliaAgency
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.R
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.NewBaseRepository
import org.dorrolio.tpa.components.repository.normelia.provision.NormeliaProvisionTokenRepository
import org.dorrolio.tpa.components.repository.normelia.wallet.NormeliaWalletRepository
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.onSuccessPass
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class NormeliaRepositoryImpl : NewBaseRepository(), NormeliaRepository {

  /**
   * Dependencies are resolved lazily through Koin on first use, not when the instance is built.
   */
  private val resources: Resources by inject()
  private val walletRepo: NormeliaWalletRepository by inject()
  private val provisionTokenRepo: NormeliaProvisionTokenRepository by inject()

  override suspend fun getNormelia(waitForUpdate: Boolean): Either<RuntimeFailure, Unit> =
    createContextualSuspend { scope, continuation ->
      synchronized(lock) {
        // The lock is held only while this coroutine is launched; the check and initiation below
        // run under initMutex. A first wallet's creation calls this again from inside the
        // initiation, which already holds the mutex.
        scope.launch {
          // The element is present only when this coroutine's context inherits it from an
          // initiation already holding initMutex. Calling withLock again here would suspend
          // forever, because Mutex is not re-entrant.
          if (coroutineContext[InitMutexHeld] != null) {
            checkAndInitiate(waitForUpdate, continuation)
          } else {
            // Adding InitMutexHeld to the context marks everything run inside this block, so a
            // nested getNormelia takes the branch above instead of waiting on the mutex.
            initMutex.withLock { withContext(InitMutexHeld()) { checkAndInitiate(waitForUpdate, continuation) } }
          }
        }
      }
    }

  /**
   * Succeeds at once when the active account is already the initiated user. Otherwise it hands
   * back the result of initiateNormelia unchanged, failure or success.
   */
  private suspend fun checkAndInitiate(
    waitForUpdate: Boolean,
    continuation: CancellableContinuation<Either<RuntimeFailure, Unit>>
  ) {
    val initiated = isInitiated()
    if (initiated) {
      continuation.resume(Either.Success(Unit))
    } else {
      initiateNormelia(waitForUpdate)
        .onFailurePass(continuation)
        .onSuccessPass(continuation)
    }
  }

  /** Marks a coroutine that runs under initMutex, which is not re-entrant. */
  private class InitMutexHeld : AbstractCoroutineContextElement(InitMutexHeld) {
    /**
     * This key is what lets coroutineContext[InitMutexHeld] find the element.
     */
    companion object Key : CoroutineContext.Key<InitMutexHeld>
  }

  /**
   * This is the reverse of getNormelia's check. When nothing is initiated for the active account
   * it succeeds without doing anything, and only a matching account leads to restart.
   */
  override suspend fun restartIfRunning(waitForUpdate: Boolean): Either<RuntimeFailure, Unit> =
    createContextualSuspend { scope, continuation ->
      synchronized(lock) {
        scope.launch {
          val initiated = isInitiated()
          if (!initiated) {
            continuation.resume(Either.Success(Unit))
          } else {
            restart(waitForUpdate).onFailurePass(continuation).onSuccessPass(continuation)
          }
        }
      }
    }

  /**
   * Re-initiates whatever the current state is, without the isInitiated check and without
   * initMutex.
   */
  override suspend fun restart(waitForUpdate: Boolean): Either<RuntimeFailure, Unit> =
    createContextualSuspend { scope, continuation ->
      synchronized(lock) {
        scope.launch {
          initiateNormelia(waitForUpdate).onFailurePass(continuation).onSuccessPass(continuation)
        }
      }
    }

  /**
   * Callers use the default of true. The retry path passes false, which limits a run to one token
   * refresh.
   */
  private suspend fun initiateNormelia(waitForUpdate: Boolean, retryWithNewToken: Boolean = true): Either<RuntimeFailure, Unit> =
    createContextualSuspend { scope, continuation ->
      val config = createConfig(waitForUpdate)
      // A config failure ends the call here. Only a built config reaches the launched SDK step.
      config.onFailurePass(continuation).onSuccessLaunch(scope) { config ->
        val initiateNormelia = initiateRemoteNormelia(config, waitForUpdate, retryWithNewToken)
        initiateNormelia.onFailurePass(continuation).onSuccessPass(continuation)
      }
    }

  /**
   * The token is fetched before the wallet, and either failure is passed through as the result.
   * Koin builds the config from the token value, the wallet key and the wallet location, in that
   * order.
   */
  private suspend fun createConfig(waitForUpdate: Boolean): Either<RuntimeFailure, NormeliaConfig> =
    createContextualSuspend { scope, continuation ->
      val provisionToken = provisionTokenRepo.get(waitForUpdate)
      provisionToken.onFailurePass(continuation).onSuccessLaunch(scope) { token ->
        walletRepo
          .get(waitForUpdate)
          .onFailurePass(continuation)
          .onSuccess { wallet ->
            val normeliaConfig =
              get<NormeliaConfig> {
                parametersOf(token.value, wallet.key, wallet.getWalletLocation())
              }.apply {
                // The agency is assigned after construction rather than passed as a Koin
                // parameter.
                agency = normeliaAgency
              }
            continuation.resume(Either.Success(normeliaConfig))
          }
      }
    }

  /**
   * Each read loads the three strings again and builds a new NormeliaAgency.
   */
  private val normeliaAgency: NormeliaAgency
    get() =
      NormeliaAgency(
        resources.getString(R.string.agency_url),
        resources.getString(R.string.agency_did),
        resources.getString(R.string.agency_ver_key)
      )

  /**
   * Needs an active account before calling the SDK. Without one, the account failure is returned
   * and the SDK is never called.
   */
  private suspend fun initiateRemoteNormelia(
    config: NormeliaConfig,
    waitForUpdate: Boolean,
    retryWithNewToken: Boolean
  ): Either<RuntimeFailure, Unit> =
    createContextualSuspend { scope, continuation ->
      val activeAccount = activeAccount
      activeAccount.onFailurePass(continuation).onSuccess { user ->
        IataSdk.instance.initConnectMeVcx(config) { response: ApiResponse<Unit> ->
          scope.launch {
            // The SDK callback is a plain lambda, so a coroutine is launched to make the
            // suspending retry call.
            when (response) {
              is ApiResponse.Failure -> {
                // Code 101: retry once with a fresh provisioning token
                if (response.error.code == NORMELIA_ONE_TIME_INFO_NULL_ERROR_CODE && retryWithNewToken) {
                  // A further 101 from the retry is returned as the failure.
                  val retry = retryInitiatingWithNewProvisioningToken(waitForUpdate)
                  continuation.resume(retry)
                } else {
                  // Failures other than a retryable 101 are wrapped as a network error, keeping
                  // the SDK's code and message.
                  val error =
                    RepoErrorConstants.networkError(
                      response.error.code,
                      response.error.message,
                      Exception()
                    )
                  continuation.resume(error)
                }
              }
              is ApiResponse.Success -> {
                // This is the value isInitiated compares against. For example, after account "a"
                // succeeds, a switch to account "b" makes isInitiated false, so getNormelia
                // initiates again.
                currentlyInitatedUser = user
                continuation.resume(Either.Success(Unit))
              }
            }
          }
        }
      }
    }

  /**
   * Removes the stored provisioning token so that the next createConfig call asks
   * provisionTokenRepo for a token again.
   */
  private suspend fun retryInitiatingWithNewProvisioningToken(
    waitForUpdate: Boolean
  ): Either<RuntimeFailure, Unit> =
    createContextualSuspend { scope, continuation ->
      val newProvisionToken = provisionTokenRepo.remove()
      // If removing the token fails, that failure is returned and no retry happens.
      newProvisionToken.onFailurePass(continuation).onSuccessLaunch(scope) {
        val initiateNormelia = initiateNormelia(waitForUpdate, retryWithNewToken = false)
        continuation.resume(initiateNormelia)
      }
    }

  /**
   * Compares the active account with the last user whose initiation succeeded. Two matching
   * strings mean initiated.
   */
  override suspend fun isInitiated(): Boolean =
    createContextualSuspend { _, continuation ->
      activeAccount
        .onFailure {
          // With no active account, this reports not initiated, so getNormelia will attempt
          // initiation.
          continuation.resume(false)
        }
        .onSuccess { loggedInUser: String ->
          continuation.resume(loggedInUser == currentlyInitatedUser)
        }
    }

  companion object {
    /**
     * Lives in the companion object, so it is shared by every instance. It stays null until the
     * first successful initiation.
     */
    var currentlyInitatedUser: String? = null
    /**
     * Internal, so other code in the module can synchronise on it. Here it is held only while a
     * coroutine is launched.
     */
    internal val lock = Any()
    private val initMutex = Mutex()
  }
}
