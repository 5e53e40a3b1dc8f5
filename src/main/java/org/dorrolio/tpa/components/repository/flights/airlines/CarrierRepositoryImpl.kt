/*
 * Supplies the list of airline carriers, preferring a database copy while it is fresh and going to
 * the IATA SDK once it is stale. get asks hasLocalCarriersBeenFetchedWayPast which source to use,
 * and both sources report back through a continuation. After a remote success, the fetch time is
 * written to SharedPreferences, the database contents are replaced through setLocal, and only then
 * is the caller resumed. The CARRIERS_LAST_UPDATED timestamp is the state that ties the staleness
 * check to the remote path. Koin injects the DAO, the preferences and both mappers.
 */
package org.dorrolio.tpa.components.repository.flights.airlines

import android.content.SharedPreferences
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.getCarriers
import org.dorrolio.contactless.services.flights.carriers.Handler
import org.dorrolio.tpa.components.local.database.CarriersDao
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.flights.airlines.model.Airline
import org.dorrolio.tpa.components.repository.flights.airlines.model.AirlineHandler
import org.dorrolio.tpa.components.repository.flights.airlines.model.AirlineToLocalMapper
import org.dorrolio.tpa.components.repository.flights.airlines.model.CarrierParams
import org.dorrolio.tpa.components.repository.flights.airlines.model.LocalToAirlineMapper
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.onSuccessPass
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class CarrierRepositoryImpl : Repository<List<Airline>, CarrierParams>(), CarrierRepository {
    private val carriersDao: CarriersDao by inject()
    private val sharedPreferences: SharedPreferences by inject()
    private val airlineToLocalMapper: AirlineToLocalMapper by inject()
    private val localToAirlineMapper: LocalToAirlineMapper by inject()

    override suspend fun get(params: CarrierParams): Either<RuntimeFailure, List<Airline>> =
        createContextualSuspend { scope, continuation ->
            if (!hasLocalCarriersBeenFetchedWayPast()) {
                getLocal(params)
                    .onFailurePass(continuation)
                    .onSuccessPass(continuation)
            } else {
                // A remote failure leaves the stored timestamp untouched, so the next call will
                // try the remote source again.
                getRemote(params)
                    .onFailurePass(continuation)
                    .onSuccessLaunch(scope) { listOfAirlines ->
                        // Saving the timestamp of the latest airline fetch
                        sharedPreferences.edit().putLong(CARRIERS_LAST_UPDATED, System.currentTimeMillis()).apply()

                        // Successfully retrieved from backend, save to database
                        setLocal(listOfAirlines)

                        // Resuming with the success value
                        continuation.resume(Either.Success(listOfAirlines))
                    }
            }
        }

    internal fun hasLocalCarriersBeenFetchedWayPast(): Boolean {
        val currentTimestamp = System.currentTimeMillis()
        // The default of 0 stands for a fetch that has never happened: the difference then equals
        // the whole current epoch time, which is far above the limit, so the first call always
        // goes remote.
        val carriersLastUpdated = sharedPreferences.getLong(CARRIERS_LAST_UPDATED, 0)
        val difference = currentTimestamp - carriersLastUpdated
        val mRefreshTimeMillis = TimeUnit.MINUTES.toMillis(TIME_TO_REFRESH_CARRIERS)

        // The comparison is strict. With a limit of 300,000 ms, a last update at 1,000,000 and a
        // current time of 1,400,000 give 400,000, so the data is stale. A difference of exactly
        // 300,000 still counts as fresh.
        return difference > mRefreshTimeMillis
    }

    override suspend fun getRemote(params: CarrierParams): Either<RuntimeFailure, List<Airline>> =
        createContextualSuspend { _, continuation ->
            IataSdk.instance.getCarriers(
                Handler.valueOf(params.handler.name)
            ) { carriersResponse ->
                when (carriersResponse) {
                    is ApiResponse.Failure -> {
                        // A null SDK error message becomes an empty string. The error code is
                        // passed through unchanged.
                        continuation.resume(
                            Either.Failure(
                                RuntimeFailure(
                                    true,
                                    carriersResponse.error.code,
                                    carriersResponse.error.message ?: "",
                                    Exception()
                                )
                            )
                        )
                    }
                    is ApiResponse.Success -> {
                        // Each SDK carrier becomes an Airline with the same code and name. Its
                        // handler is again mapped by enum name.
                        continuation.resume(
                            Either.Success(
                                carriersResponse.value.carriers.map { carrier ->
                                    Airline(
                                        carrier.code,
                                        carrier.name,
                                        AirlineHandler.valueOf(carrier.handler.name)
                                    )
                                }
                            )
                        )
                    }
                }
            }
        }

    override suspend fun getLocal(params: CarrierParams): Either<RuntimeFailure, List<Airline>> =
        createContextualSuspend { _, continuation ->
            val carriers = carriersDao.getAllCarriers()

            // A null result and an empty list are treated alike, so both produce the no-entry
            // error.
            if (carriers.isNullOrEmpty()) {
                continuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
            } else {
                continuation.resume(
                    Either.Success(
                        carriers.map { localToAirlineMapper.map(it) }
                    )
                )
            }
        }

    /**
     * Always reports success. Any exception raised by the DAO propagates to the caller instead of
     * becoming a Failure.
     */
    override suspend fun setLocal(model: List<Airline>): Either<RuntimeFailure, Unit> {
        // Clearing the table first makes the save a full replacement, so carriers that are missing
        // from the new list disappear from the database.
        carriersDao.deleteAllCarriers()

        model.forEach {
            carriersDao.saveCarrier(airlineToLocalMapper.map(it))
        }

        return Either.Success(Unit)
    }

    companion object {
        private const val CARRIERS_LAST_UPDATED = "CARRIERS_LAST_UPDATED"
        // The carriers will be refreshed every 5 minutes
        private const val TIME_TO_REFRESH_CARRIERS: Long = 5
    }
}
