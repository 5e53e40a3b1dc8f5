/*
 * One attempt of the credential offer poll starts a remote check over the parent's connections and
 * existing offers. Its handler chain can call this same job again through startJob.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * startTime is fixed at the first attempt, so every retry measures elapsed time from the same
 * point.
 */
internal class CheckCredentialOffersRetryJob(
    val parent: CheckCredentialOffersSuspend,
    val scope: CoroutineScope,
    val continuation: CancellableContinuation<Either<RuntimeFailure, List<CredentialOffer>>>,
    val startTime: Long,
    val startJob: Ref.ObjectRef<(() -> Unit)?>
) : () -> Unit {
    override fun invoke() {
        parent.repositoryImpl.createRemoteCheckCredentialOffersJob(
            connections = parent.connections,
            existingCredentialOffers = parent.existingCredentialOffers,
            scope = scope,
            callback = CheckCredentialOffersEitherHandler(this)
        )
    }
}
