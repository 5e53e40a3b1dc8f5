/*
 * Reads and writes flight notification records through a local DAO, converting in each direction
 * with a separate mapper. Both get and setLocal run inside createContextualSuspend and reach the
 * DAO only through onSuccessLaunch on activeAccount. The value from activeAccount is passed to the
 * DAO lookup and to the write-side mapper. set simply delegates to setLocal.
 */
package org.dorrolio.tpa.components.repository.flights.localnotifications

import org.dorrolio.tpa.components.local.database.LocalFlightNotificationDao
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class LocalFlightNotificationRepository : Repository<FlightNotificationData, LocalFlightNotificationParams>() {

    private val localFlightNotificationToRepositoryMapper: LocalFlightNotificationToRepositoryMapper by inject()
    private val localFlightNotificationDao: LocalFlightNotificationDao by inject()

    override suspend fun get(
        params: LocalFlightNotificationParams
    ): Either<RuntimeFailure, FlightNotificationData> = createContextualSuspend { scope, cont ->
        activeAccount.onFailurePass(cont).onSuccessLaunch(scope) {
            // When the DAO finds no row for this segmentId and account, cont resumes with
            // sqlNoEntryFoundError instead of a mapped success.
            localFlightNotificationDao.get(params.segmentId, it)?.let { data ->
                cont.resumeWith(Result.success(
                    Either.Success(localFlightNotificationToRepositoryMapper.map(data))
                ))
            } ?: cont.resumeWith(Result.success(RepoErrorConstants.sqlNoEntryFoundError(Exception())))
        }
    }

    // Notifications are only stored locally
    override suspend fun set(
        model: FlightNotificationData
    ): Either<RuntimeFailure, Unit> = setLocal(model)

    override suspend fun setLocal(
        model: FlightNotificationData
    ): Either<RuntimeFailure, Unit> = createContextualSuspend { scope, cont ->
        activeAccount.onFailurePass(cont).onSuccessLaunch(scope) {
            // The write-side mapper is built on each call because it takes the active account
            // value as its constructor argument.
            val local = RepositoryToLocalFlightNotificationMapper(it).map(model)
            localFlightNotificationDao.save(local)
            cont.resumeWith(Result.success(Either.Success(Unit)))
        }
    }
}
