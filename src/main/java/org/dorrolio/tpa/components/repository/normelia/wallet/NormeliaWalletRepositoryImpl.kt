/*
 * Returns the active account's wallet and creates one on first use. The chain first resolves the
 * account, then waits for the account-details worker, then reads the local database. When no
 * wallet row exists, a new wallet with a random id and a Base64 key is saved locally. Its id and
 * the stored sponsee id are then sent as agent info, and a running Normelia session is restarted.
 * Each step is a contextual suspend that hands failures straight to the caller's continuation, so
 * the first failure ends the chain. Removal deletes only the local row.
 */
package org.dorrolio.tpa.components.repository.normelia.wallet

import java.util.UUID
import kotlin.coroutines.resume
import org.dorrolio.tpa.components.crypto.CryptoKeys
import org.dorrolio.tpa.components.local.database.WalletDao
import org.dorrolio.tpa.components.local.normelia.LocalWallet
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.NewBaseRepository
import org.dorrolio.tpa.components.repository.normelia.NormeliaRepository
import org.dorrolio.tpa.components.repository.normelia.agent.AgentInfo
import org.dorrolio.tpa.components.repository.normelia.agent.NormeliaAgentInfoRepository
import org.dorrolio.tpa.components.repository.account.details.AccountDetailsWorker
import org.dorrolio.tpa.components.repository.onCompleteLaunch
import org.dorrolio.tpa.components.repository.onFailureLaunch
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.onSuccessPass
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.utils.Base64Standard
import org.koin.core.component.inject

/**
 * Dependencies are injected lazily through Koin, so each is resolved on first use rather than at
 * construction.
 */
class NormeliaWalletRepositoryImpl : NewBaseRepository(), NormeliaWalletRepository {

    //region Dependency Injection

    private val walletDao by inject<WalletDao>()
    private val cryptoKeys by inject<CryptoKeys>()
    private val normeliaRepo by inject<NormeliaRepository>()
    private val normeliaAgentInfoRepo by inject<NormeliaAgentInfoRepository>()

    //endregion

    //region Public Methods

    override suspend fun get(waitForUpdate: Boolean) = createContextualSuspend<Either<RuntimeFailure, LocalWallet>> { _, continuation ->
        activeAccount.onFailurePass(continuation).onSuccessLaunch(this) { userId ->
            AccountDetailsWorker.waitForAccountDetailsWorker(waitForUpdate, 1.toString()).onCompleteLaunch(this@createContextualSuspend) {
                // getLocal fails only when no row exists, so this branch runs just for a missing
                // wallet; a found wallet goes to the caller unchanged through the onSuccessPass at
                // the end.
                getLocal(userId).onFailureLaunch(this@createContextualSuspend) {
                    // if we don't have an item in the database we create an entry
                    val model = createWalletLocally(userId)
                    // The row is saved before agent info is sent, so if the remote step fails the
                    // wallet already exists and the next call returns it from the database without
                    // sending again.
                    setLocal(model).onFailurePass(continuation).onSuccessLaunch(this@createContextualSuspend) {
                        // Read before the agent info is sent, so an already running Normelia
                        // session is restarted to pick up the new wallet, while one not yet
                        // started just returns the model.
                        val restart = normeliaRepo.isInitiated()
                        setRemote(waitForUpdate, userId, model).onFailurePass(continuation).onSuccessLaunch(this@createContextualSuspend) {
                            // With no running session the new wallet is returned at once;
                            // otherwise the caller waits for the restart and receives its failure
                            // if it fails.
                            if (!restart) {
                                continuation.resume(Either.Success(model))
                            } else {
                                normeliaRepo.restart(waitForUpdate).onFailurePass(continuation).onSuccess {
                                    continuation.resume(Either.Success(model))
                                }
                            }
                        }
                    }
                }.onSuccessPass(continuation)
            }
        }
    }

    /**
     * Touches only the local row; agent info sent earlier is left as it is.
     */
    override suspend fun remove() = createContextualSuspend<Either<RuntimeFailure, Unit>> { _, continuation ->
        activeAccount.onFailurePass(continuation).onSuccessLaunch(this) { userId ->
            removeLocal(userId).onFailurePass(continuation).onSuccessPass(continuation)
        }
    }

    //endregion

    //region Internal Methods

    private suspend fun setRemote(waitForUpdate: Boolean, userId: String, model: LocalWallet) = createContextualSuspend<Either<RuntimeFailure, Unit>> { _, continuation ->
        getSponseeId(userId).onFailurePass(continuation).onSuccessLaunch(this@createContextualSuspend) { sponseeId ->
            normeliaAgentInfoRepo.set(waitForUpdate, AgentInfo(model.id, sponseeId)).onFailurePass(continuation).onSuccessPass(continuation)
        }
    }

    /**
     * Reads the sponsee id stored for the user; a null from the DAO becomes a no-entry failure,
     * which makes setRemote, and so wallet creation, fail.
     */
    private suspend fun getSponseeId(userId: String) = createContextualSuspend<Either<RuntimeFailure, String>> { _, continuation ->
        walletDao.getSponseeId(userId)?.let { sponseeId ->
            continuation.resume(Either.Success(sponseeId))
        } ?: continuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
    }

    /**
     * Any non-negative result from saveWallet counts as saved; only a negative value becomes an
     * insert failure.
     */
    private suspend fun setLocal(model: LocalWallet) = createContextualSuspend<Either<RuntimeFailure, Unit>> { _, continuation ->
        if (walletDao.saveWallet(model) >= 0) {
            continuation.resume(Either.Success(Unit))
        } else {
            continuation.resume(RepoErrorConstants.sqlInsertEntryError(Exception()))
        }
    }

    private suspend fun getLocal(userId: String) = createContextualSuspend<Either<RuntimeFailure, LocalWallet>> { _, continuation ->
        walletDao.getWallet(userId)?.let { wallet ->
            continuation.resume(Either.Success(wallet))
        } ?: continuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
    }

    /**
     * Succeeds only when at least one row was deleted, so removing with no wallet stored returns a
     * delete failure.
     */
    private suspend fun removeLocal(userId: String) = createContextualSuspend<Either<RuntimeFailure, Unit>> { _, continuation ->
        if (walletDao.deleteWallet(userId) > 0) {
            continuation.resume(Either.Success(Unit))
        } else {
            continuation.resume(RepoErrorConstants.sqlDeleteEntryError(Exception()))
        }
    }

    /**
     * Builds an unsaved wallet for the user; nothing is written until setLocal stores it.
     */
    private fun createWalletLocally(userId: String): LocalWallet {
        // A fresh random UUID on each call, so id and name differ for every wallet, e.g. the name
        // becomes TravelPassWallet-<that uuid>.
        val walletId = UUID.randomUUID().toString()

        return LocalWallet(
            userId,
            walletId,
            "$WALLET_NAME-$walletId",
            createNewWalletKey(),
            WALLET_PATH
        )
    }

    //endregion

    //region Private Methods

    private fun createNewWalletKey(): String {
        // A new random key from CryptoKeys, Base64-encoded so LocalWallet can hold it as a String.
        val rawKey = cryptoKeys.generateKey(128)
        return Base64Standard().encode(rawKey)
    }

    //endregion

    //region Companion Objects

    companion object {
        /**
         * Joined to the wallet id with a hyphen to form the wallet name.
         */
        private const val WALLET_NAME = "TravelPassWallet"
        /**
         * Used as the path of every wallet created here.
         */
        private const val WALLET_PATH = "encrypted"
    }

    //endregion

}
