/*
 * Sends an agent-info update through the SDK after a Normelia lookup and turns the outcome into an
 * Either. set hands off to setRemote, which suspends inside createContextualSuspend. A failed
 * lookup goes to the continuation through onFailurePass. A successful lookup starts the SDK call,
 * and its callback resumes with either a network failure or Success(Unit).
 */
package org.dorrolio.tpa.components.repository.normelia.agent

import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.sendTokenToUpdateAgentInfoOnConnectMeVcx
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.normelia.NormeliaRepository
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject
import kotlin.coroutines.resume

class NormeliaAgentInfoRepositoryImpl : Repository<AgentInfo, Unit>(), NormeliaAgentInfoRepository {

    /**
     * Resolved lazily by Koin injection; the lookup it provides must succeed before any update is
     * sent.
     */
    private val normeliaRepo: NormeliaRepository by inject()

    override suspend fun set(
        waitForUpdate: Boolean,
        model: AgentInfo
    ): Either<RuntimeFailure, Unit> = setRemote(waitForUpdate, model)

    /**
     * Suspends until the SDK callback resumes; the agent update is sent only from the onSuccess
     * branch of the Normelia lookup.
     */
    private suspend fun setRemote(
        waitForUpdate: Boolean,
        model: AgentInfo
    ): Either<RuntimeFailure, Unit> = createContextualSuspend { _, continuation ->

        normeliaRepo
            .getNormelia(waitForUpdate)
            .onFailurePass(continuation)
            .onSuccess {
                // Reached only after the lookup succeeds; id and sponseeId are passed to the SDK
                // in that order.
                IataSdk.instance.sendTokenToUpdateAgentInfoOnConnectMeVcx(
                    model.id, model.sponseeId, callback = {
                        when (it) {
                            is ApiResponse.Failure -> {
                               // The SDK error code and message are wrapped as a network failure;
                               // the new Exception carries no SDK cause.
                               val failure =  RepoErrorConstants.networkError(
                                    it.error.code,
                                    it.error.message,
                                    Exception()
                                )
                                // Each branch resumes the continuation once; without this,
                                // setRemote would stay suspended.
                                continuation.resume(failure)
                            }
                            is ApiResponse.Success -> continuation.resume(
                                Either.Success(Unit)
                            )
                        }
                    }
                )
            }
    }
}
