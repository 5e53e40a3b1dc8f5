/*
 * Declares suspend get and remove for the local wallet, with failures returned as RuntimeFailure;
 * get's waitForUpdate flag defaults to true.
 */
package org.dorrolio.tpa.components.repository.normelia.wallet

import org.dorrolio.tpa.components.local.normelia.LocalWallet
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface NormeliaWalletRepository {

    suspend fun get(
        waitForUpdate: Boolean = true
    ): Either<RuntimeFailure, LocalWallet>

    suspend fun remove(): Either<RuntimeFailure, Unit>
}
