/*
 * Serves the itinerary actions for a flight itinerary, preferring entries stored for the active
 * account and otherwise fetching them through the Iata Sdk and storing the result. Each method
 * wraps its work in createContextualSuspend and resumes one continuation with an Either, so a
 * failure at any step is handed straight to the caller through onFailurePass. get chains getLocal,
 * then getRemote and setLocal. The remote path first resolves a country code for every airport
 * through the airport information repository, then maps the params into a network request and maps
 * the response back into the repository model.
 */
package org.dorrolio.tpa.components.repository.actions

import kotlin.coroutines.resume
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.getActionsForItinerary
import org.dorrolio.contactless.services.rules.actionsforitinerary.request.ActionsRequest
import org.dorrolio.tpa.components.local.database.ItinerariesActionsDao
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.actions.model.ActionsRequestMapper
import org.dorrolio.tpa.components.repository.actions.model.LocalActionsMapper
import org.dorrolio.tpa.components.repository.actions.model.NetworkActionsResponseMapper
import org.dorrolio.tpa.components.repository.actions.model.RemoteFlightItineraryToActionsParams
import org.dorrolio.tpa.components.repository.airportinfo.AirportInformationData
import org.dorrolio.tpa.components.repository.airportinfo.AirportInformationRepository
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.base.RepositoryLocalRemote
import org.dorrolio.tpa.components.repository.onFailureLaunch
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

/**
 * Implementation of the [ActionsRepository] using the Iata Sdk as a remote source.
 */
internal class ActionsRepositoryImpl : Repository<RepositoryActionsData, ActionsParams>(), RepositoryLocalRemote<RepositoryActionsData, ActionsParams>, ActionsRepository {
    /**
     * These collaborators are resolved lazily through Koin injection, on first use.
     */
    private val actionsRequestMapper: ActionsRequestMapper by inject()
    private val networkMapper: NetworkActionsResponseMapper by inject()
    private val itineraryActionsDao: ItinerariesActionsDao by inject()
    private val airportInformationRepository: AirportInformationRepository by inject()

    /**
     * A local hit resumes at once. On a local miss, the remote result reaches the caller only
     * after setLocal succeeds, so a failed save turns a successful fetch into a failure.
     */
    override suspend fun get(params: ActionsParams): Either<RuntimeFailure, RepositoryActionsData> =
        createContextualSuspend { scope, continuation ->
            getLocal(params)
                .onFailureLaunch(scope) {
                    // Any getRemote failure, including a failed country code lookup, ends the call
                    // with that failure.
                    getRemote(params)
                        .onFailurePass(continuation)
                        .onSuccessLaunch(scope) { remote ->
                            setLocal(remote)
                                .onFailurePass(continuation)
                                .onSuccess {
                                    // TODO: maybe we should call the continuation BEFORE setting
                                    //  into the database
                                    continuation.resume(Either.Success(remote))
                                }
                        }
                }
                .onSuccessLaunch(scope) { local -> continuation.resume(Either.Success(local)) }
        }

    /**
     * Calls the inherited setLocal implementation, not the override declared in this class.
     */
    override suspend fun set(model: RepositoryActionsData): Either<RuntimeFailure, Unit> =
        super.setLocal(model)

    /**
     * Reads rows by active account and booking reference. Stored data counts as a hit only if some
     * action in some segment has the requested trigger; otherwise it returns the same no-entry
     * error as a missing row, which makes get go to the network.
     */
    override suspend fun getLocal(params: ActionsParams): Either<RuntimeFailure, RepositoryActionsData> =
        createContextualSuspend { scope, continuation ->
            activeAccount.onFailurePass(continuation).onSuccessLaunch(scope) { activeAccount ->
                val dbActionsList =
                    itineraryActionsDao.getItineraryActionForBookingReference(
                        activeAccount,
                        params.flightItinerary.bookingRef
                    )
                // The mapper is built per call because it needs the active account id.
                val mapper = LocalActionsMapper(userId = activeAccount)
                val repositoryModel = dbActionsList?.let { mapper.mapSecond(it) }
                // One flag per action across all itineraries and segments. For example, stored
                // triggers A and B with a request for C give [false, false], which is a miss. When
                // nothing is stored, orEmpty gives an empty list, which is also a miss.
                val actionsTriggerCondition =
                    repositoryModel?.itineraries?.flatMap { itinerary ->
                        itinerary.flightSegments.flatMap { segment ->
                            segment.actions.map { action ->
                                action.trigger == params.triggerType
                            }
                        }
                    }.orEmpty()

                // The null check also lets repositoryModel smart-cast to a non-null value for the
                // success branch.
                if (actionsTriggerCondition.contains(true) && repositoryModel != null) {
                    continuation.resume(Either.Success(repositoryModel))
                } else {
                    continuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
                }
            }
        }

    /**
     * Resumes from the SDK callback rather than from a return value. Each response branch resumes
     * the continuation exactly once.
     */
    override suspend fun getRemote(params: ActionsParams): Either<RuntimeFailure, RepositoryActionsData> =
        createContextualSuspend { _, continuation ->
            getCountryCodeMap(params)
                .onFailurePass(continuation)
                .onSuccess { countryCodeMap ->
                    val remoteParams =
                        RemoteFlightItineraryToActionsParams(countryCodeMap).map(model = params)
                    val networkRequest: ActionsRequest = actionsRequestMapper.map(model = remoteParams)
                    IataSdk.instance.getActionsForItinerary(networkRequest) { apiResponse ->
                        when (apiResponse) {
                            is ApiResponse.Failure -> {
                                // Copies the SDK error code and message into the repository
                                // network error.
                                continuation.resume(
                                    RepoErrorConstants.networkError(
                                        apiResponse.error.code,
                                        apiResponse.error.message,
                                        Exception()
                                    )
                                )
                            }
                            is ApiResponse.Success -> {
                                val networkModel = apiResponse.value
                                val repositoryModel = networkMapper.map(model = networkModel)
                                continuation.resume(Either.Success(repositoryModel))
                            }
                        }
                    }
                }
        }

    /**
     * Builds the airport query from every flight's origin and destination. For example, flights
     * AAA→BBB and BBB→CCC give "AAA,BBB, BBB,CCC" after joinToString, and "AAA,BBB,BBB,CCC" once
     * whitespace is stripped. Codes that repeat are kept.
     */
    private suspend fun getCountryCodeMap(params: ActionsParams):
        Either<RuntimeFailure, HashMap<String, String>> =
            createContextualSuspend { _, continuation ->
                val originDestinationListToString =
                    params.flightItinerary.flightList.map {
                        it.airports.originDeparture.code + "," + it.airports.destination.code
                    }.joinToString().filterNot { it.isWhitespace() }

                val repoParams = AirportInformationData(originDestinationListToString)
                airportInformationRepository.get(repoParams)
                    .onFailurePass(continuation)
                    .onSuccess { airportsRepositoryData ->
                        val countryCodeMap = HashMap<String, String>()
                        // map is used only for its side effect. If the same location code appears
                        // twice, the later country code overwrites the earlier one.
                        airportsRepositoryData.data.map {
                            countryCodeMap.put(it.iataLocation.code, it.country.countryCode)
                        }
                        continuation.resume(Either.Success(countryCodeMap))
                    }
            }

    /**
     * Maps the model into one database model per itinerary for the active account and saves each
     * of them in turn.
     */
    override suspend fun setLocal(model: RepositoryActionsData): Either<RuntimeFailure, Unit> =
        createContextualSuspend { scope, continuation ->
            activeAccount.onFailurePass(continuation).onSuccessLaunch(scope) { activeAccount ->
                val dbModelList = LocalActionsMapper(activeAccount).map(model)
                // Sums the row ids returned for every saved itinerary
                val resultRowID = dbModelList.fold(initial = 0L) { lastResult, dbModel ->
                    lastResult + itineraryActionsDao.saveItinerariesActions(dbModel)
                }
                // A total above zero counts as success. An empty mapped list leaves the total at
                // 0, which reports an insert error. For example, row ids 3 and 5 sum to 8, which
                // is a success.
                if (resultRowID > 0) {
                    continuation.resume(Either.Success(Unit))
                } else {
                    continuation.resume(RepoErrorConstants.sqlInsertEntryError(Exception()))
                }
            }
        }
}
