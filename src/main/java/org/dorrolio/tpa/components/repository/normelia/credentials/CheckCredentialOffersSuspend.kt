/*
 * Starts a polling loop for new credential offers that runs until offers arrive or the timeout, in
 * milliseconds, passes. It records the start time, builds one retry job whose reference cell
 * points back at itself, and runs it, while the handlers launch later attempts through that cell.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.tpa.components.local.normelia.LocalConnection
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class CheckCredentialOffersSuspend(
    val repositoryImpl: NormeliaCredentialsRepositoryImpl,
    val connections: List<Connection>,
    val existingCredentialOffers: List<CredentialOffer>,
    val timeout: Long
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        continuation: CancellableContinuation<Either<RuntimeFailure, List<CredentialOffer>>>
    ) {
        val startTime = System.currentTimeMillis()
        // the job holds a reference to itself so it can re-run the check
        val startJob = Ref.ObjectRef<(() -> Unit)?>()
        startJob.element = null

        // The job must be stored in the cell before it runs, because the list handler re-invokes
        // it through startJob.element when a result is empty.
        startJob.element = CheckCredentialOffersRetryJob(this, scope, continuation, startTime, startJob)
        startJob.element!!.invoke()
    }
}
