/*
 * Fetches invitations in two steps: it loads actions data from the injected ActionsRepository,
 * then queries the SDK for invitations matching that data. The result comes back as an Either
 * holding either a RuntimeFailure or RepositoryInvitationsData. The actions data is turned into an
 * SDK request by two mappers in a chain, and the SDK response is turned into repository data by a
 * third. Each step runs inside createContextualSuspend, and each outcome is delivered by resuming
 * its continuation.
 */
package org.dorrolio.tpa.components.repository.invitations

import kotlin.coroutines.resume
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.getInvitationsForActions
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.onSuccessPass
import org.dorrolio.tpa.components.repository.actions.ActionsParams
import org.dorrolio.tpa.components.repository.actions.ActionsRepository
import org.dorrolio.tpa.components.repository.actions.RepositoryActionsData
import org.dorrolio.tpa.components.repository.invitations.model.InvitationParamsToRequestMapper
import org.dorrolio.tpa.components.repository.invitations.model.NetworkInvitationResponseMapper
import org.dorrolio.tpa.components.repository.invitations.model.RepositoryActionsDataToInvitationsParams
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

/**
 * Implements InvitationsForActionsRepository using ActionsParams as input; it holds no cached
 * state, so every call goes to the actions source and the SDK.
 */
internal class InvitationsForActionsRepositoryImpl : Repository<RepositoryInvitationsData, ActionsParams>(), InvitationsForActionsRepository {

    /**
     * Koin's inject() resolves lazily, so a missing definition fails on first use rather than at
     * construction.
     */
    private val actionsRepository: ActionsRepository by inject()

    /**
     * The first mapper turns actions data into invitation params; the second (next line) turns
     * those params into the SDK request.
     */
    private val repositoryActionsDataToInvitationsParams: RepositoryActionsDataToInvitationsParams by inject()
    private val invitationParamsToRequestMapper: InvitationParamsToRequestMapper by inject()
    private val networkInvitationResponseMapper: NetworkInvitationResponseMapper by inject()

    /**
     * Delegates straight to getRemote; in this class there is no local source to try first.
     */
    override suspend fun get(params: ActionsParams): Either<RuntimeFailure, RepositoryInvitationsData> =
        createContextualSuspend { _, continuation ->
            getRemote(params)
                .onFailurePass(continuation)
                .onSuccessPass(continuation)
        }

    override suspend fun getRemote(params: ActionsParams): Either<RuntimeFailure, RepositoryInvitationsData> =
        createContextualSuspend { scope, continuation ->
            getActions(params = params)
                .onFailurePass(continuation)
                .onSuccessLaunch(scope) { repositoryActionsData ->

                    // The SDK reports its result through a callback; the continuation is resumed from there.
                    IataSdk.instance
                        .getInvitationsForActions(
                            invitationParamsToRequestMapper.map(
                                model = repositoryActionsDataToInvitationsParams.map(
                                    model = repositoryActionsData
                                )
                            )
                        ) { response ->

                            when (response) {
                                is ApiResponse.Failure -> {
                                    // Exception() is a fresh exception with no cause, so the SDK's
                                    // error code and message are the only details about the
                                    // failure.
                                    continuation.resume(
                                        RepoErrorConstants.networkError(
                                            code = response.error.code,
                                            message = response.error.message,
                                            e = Exception()
                                        )
                                    )
                                }

                                is ApiResponse.Success -> {
                                    // Mapping happens inside the SDK callback, before the
                                    // continuation is resumed with Either.Success.
                                    val data = networkInvitationResponseMapper.map(response.value)
                                    continuation.resume(Either.Success(data))
                                }
                            }
                        }
                }
        }

    /**
     * Wraps actionsRepository.get in its own continuation so getRemote can chain on a single
     * Either; the success branch resumes with the same data wrapped again in Either.Success.
     */
    private suspend fun getActions(params: ActionsParams): Either<RuntimeFailure, RepositoryActionsData> =
        createContextualSuspend { _, continuation ->
            actionsRepository.get(params = params)
                .onFailurePass(continuation)
                .onSuccess { repositoryActionsData ->
                    continuation.resume(Either.Success(repositoryActionsData))
                }
        }
}
