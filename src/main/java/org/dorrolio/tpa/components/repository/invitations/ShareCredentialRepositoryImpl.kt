/*
 * Saves and reads share-credential records for the active account through a local DAO, converting
 * between repository models and local rows with a ShareCredentialsInfoMapper built from the
 * account's user id. Both public calls suspend through createContextualSuspend and chain
 * onFailurePass and onSuccessLaunch on activeAccount, so the work runs only once a user id is
 * available, and the continuation is resumed with a success or an error. Reads return either every
 * row for the user or one row found by a composite id.
 */
package org.dorrolio.tpa.components.repository.invitations

import kotlin.coroutines.resume
import org.dorrolio.tpa.components.local.database.ShareCredentialForActionsDao
import org.dorrolio.tpa.components.local.itinerariesactions.LocalShareCredentialInfo
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.invitations.mapping.ShareCredentialsInfoMapper
import org.dorrolio.tpa.components.repository.invitations.model.ShareCredentialInfoParams
import org.dorrolio.tpa.components.repository.invitations.model.ShareCredentialRepositoryInfo
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class ShareCredentialRepositoryImpl :
    Repository<List<ShareCredentialRepositoryInfo>, ShareCredentialInfoParams>(),
    ShareCredentialsRepository {

    private val localShareCredentialForActionsDao: ShareCredentialForActionsDao by inject()

    override suspend fun set(
        sharedCredentialRepositoryInfo: List<ShareCredentialRepositoryInfo>
    ): Either<RuntimeFailure, Unit> =
        createContextualSuspend { scope, continuation ->
            activeAccount
                .onFailurePass(continuation)
                .onSuccessLaunch(scope) { userId ->
                    val mapper = ShareCredentialsInfoMapper(userId)
                    // Adds up the DAO's return value for each item; any positive total counts as
                    // success, so items returning 1, 0 and 0 give 1 and still succeed, while an
                    // empty input list sums to 0 and reports sqlInsertEntryError.
                    val inserted = sharedCredentialRepositoryInfo
                        .sumOf { localShareCredentialForActionsDao.saveLocalShareCredentialInfos(mapper.mapFirst(it)) }

                    if (inserted > 0) continuation.resume(Either.Success(Unit)) else continuation.resume(RepoErrorConstants.sqlInsertEntryError(Exception()))
                }
        }

    override suspend fun get(
        shareCredentialInfoParams: ShareCredentialInfoParams
    ): Either<RuntimeFailure, List<ShareCredentialRepositoryInfo>> =
        createContextualSuspend { scope, continuation ->
            activeAccount
                .onFailurePass(continuation)
                .onSuccessLaunch(scope) { userId ->
                    val mapper = ShareCredentialsInfoMapper(userId)
                    val result = getLocalShareCredentialInfoList(
                        shareCredentialInfoParams = shareCredentialInfoParams,
                        userId = userId
                    )
                    // An empty list is reported as sqlNoEntryFoundError instead of an empty
                    // success, whether the user has no rows or the single lookup found nothing.
                    if (result.isEmpty()) {
                        continuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
                    } else {
                        continuation.resume(Either.Success(result.map { mapper.mapSecond(it) }))
                    }
                }
        }

    private suspend fun getLocalShareCredentialInfoList(
        shareCredentialInfoParams: ShareCredentialInfoParams,
        userId: String
    ): List<LocalShareCredentialInfo> {

        val list = mutableListOf<LocalShareCredentialInfo>()

        val journeyId = shareCredentialInfoParams.journeyId

        // With a null or blank journeyId, actionId is ignored and every row for the user is
        // loaded.
        if (journeyId.isNullOrBlank()) {
            list.addAll(localShareCredentialForActionsDao.getLocalShareCredentialInfos(userId))
        } else {
            // The lookup key joins the two ids with a hyphen, so journeyId "J1" and actionId "A2"
            // give "J1-A2".
            val id =
                journeyId + "-" + shareCredentialInfoParams.actionId

            val item = localShareCredentialForActionsDao.getLocalShareCredentialInfo(userId, id)
            // A missing row leaves the list empty, which get then turns into the no-entry error.
            if (item != null) list.add(item)
        }

        return list
    }
}
