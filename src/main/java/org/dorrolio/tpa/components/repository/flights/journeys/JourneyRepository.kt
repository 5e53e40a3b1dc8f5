package org.dorrolio.tpa.components.repository.flights.journeys

import org.dorrolio.tpa.components.local.database.FlightDao
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.flights.model.RepoJourney
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.additions.resumeOnce
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

/**
 * Repository for fetching stored flight itineraries, i.e., airline journeys from the local database and grouping
 * them into their respective legs by journey ID.
 */
class JourneyRepository : Repository<List<RepoJourney>, JourneyFetchParams>() {

    private val flightsToJourneyMapper: FlightsToJourneyMapper by inject()
    private val flightDao: FlightDao by inject()

    /**
     * Always served from the local database; get adds no other source.
     */
    override suspend fun get(params: JourneyFetchParams): Either<RuntimeFailure, List<RepoJourney>> {
        return getLocal(params)
    }

    override suspend fun getLocal(params: JourneyFetchParams): Either<RuntimeFailure, List<RepoJourney>> {
        // If the account lookup fails, that failure goes straight to the caller and no flights are
        // queried.
        return createContextualSuspend { scope, contract ->
            getActiveAccount()
                .onFailurePass(contract)
                .onSuccessLaunch(scope) { account: String ->

                    // If there are no parameters, we fetch all the flight itineraries from the database, otherwise we
                    // fetch them matching any of the parameter values (IDs).
                    val airlineFlights = if (params.journeyIds.isNotEmpty()) {
                        flightDao.getFlightItinerariesForJourneys(account, params.journeyIds)
                    } else {
                        flightDao.getFlightItineraries(account)
                    }

                    // No stored itineraries gives a not-found failure rather than an empty
                    // success, even when all journeys were requested.
                    if (airlineFlights.isEmpty()) {
                        contract.resumeOnce(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
                        // Stop here so the mapping below does not run after the contract was
                        // resumed.
                        return@onSuccessLaunch
                    }

                    val repositoryJourneys = airlineFlights.flatMap { flightItinerary ->
                        flightsToJourneyMapper.map(flightItinerary)
                    }

                    /*
                    * An empty list of journey IDs is treated as a valid request and all journey
                    * information is sent.
                    * */
                    if (params.journeyIds.isEmpty()) {
                        contract.resumeOnce(Either.Success(repositoryJourneys))
                    } else {
                        // Results follow the order of the requested IDs. A repeated ID repeats its
                        // journeys, and unknown IDs add nothing, so this can be an empty success.
                        val journeys = params.journeyIds.flatMap { journeyId ->
                            repositoryJourneys.filter { repoJourney ->
                                repoJourney.id == journeyId
                            }
                        }
                        contract.resumeOnce(Either.Success(journeys))
                    }
                }
        }
    }
}
