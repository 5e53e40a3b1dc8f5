package org.dorrolio.tpa.app.flights.usecase

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.app.usecase.flights.FlightAndTestDetailsItem
import org.dorrolio.tpa.app.usecase.flights.GetTravelStatusForFlightsUseCase
import org.dorrolio.tpa.app.usecase.flights.TestResultStyleForStored
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.components.repository.normelia.credentials.OkToTravelCredentialIssued
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.additions.resumeOnce
import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.job.JobsCompletion
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

/**
 * Use case grouping the business logic needed to build the credentials to share for flights.
 */

class BusinessLogicUseCase : BaseUseCase {

    /**
     * The credentials list below is kept across calls and cleared at the start of each one, so it
     * only holds results from the latest call.
     */
    private val travelStatusForFlightsUseCase: GetTravelStatusForFlightsUseCase by inject()
    private val okToTravelCredentialsList = mutableListOf<OkToTravelCredentialIssued>()


    /**
     * To know which flights generate share credentials we first create the OK to travel
     * credentials for every journey of the given flights, on asynchronous way.
     *
     * when all tasks are completed we are going to get all flights to share
     * and generate the list of per credential to be shared on Credential Manager
     *
     * result could be
     * if Shared credentials to be generated we return that list
     * if no journey is left we send Remote Data Received error
     */
    suspend fun getShareCredentials(listOfFlightsAndTestDetailsItem: List<FlightAndTestDetailsItem>): Either<RuntimeFailure, List<ShareCredentialsNavArg>> =
        createContextualSuspend { scope: CoroutineScope, continuation: CancellableContinuation<Either<RuntimeFailure, List<ShareCredentialsNavArg>>> ->
            okToTravelCredentialsList.clear()
            //We are going to differentiate result by journey id
            val journeyIds = mutableSetOf<String?>()
            // Only the first item for each journey id is kept. A null journey id also counts as
            // one key, so at most one item without a journey is kept.
            val result = mutableListOf<FlightAndTestDetailsItem>()
            listOfFlightsAndTestDetailsItem.forEach {
                if (journeyIds.add(it.journeyId)) {
                    result.add(it)
                }
            }
            val healthCredentialAttributesList: List<HealthCredentialAttributes> =
                travelStatusForFlightsUseCase.getAllHealthCredentials()
            // This is built from the full input, duplicates included. A null journey id becomes an
            // empty string, which later never matches a null item id.
            var journeyIdList: List<String> =
                listOfFlightsAndTestDetailsItem.map { it.journeyId ?: "" }

            // The callback runs once every index of the deduplicated list has been completed,
            // whether or not a credential was issued for it.
            val completion = JobsCompletion(result.size) {
                scope.launch {
                    val okToTravelList =
                        result.filter { it.testResultStyle == TestResultStyleForStored.SUCCESS }
                    journeyIdList =
                        getJourneyList(healthCredentialAttributesList, journeyIdList, okToTravelList)
                    // For example, with no health credentials, journeys [A, B] and only A tested
                    // SUCCESS, the list becomes [A]. With nothing left, the call ends with a
                    // remote data error.
                    if (journeyIdList.isEmpty()) {
                        continuation.resume(RepoErrorConstants.remoteDataReceivedError(Exception()))
                        return@launch
                    }
                    val shareCredentials: List<ShareCredentialsNavArg> =
                        travelStatusForFlightsUseCase.getActionsForOkToTravel(
                            journeyIdList,
                            okToTravelCredentialsList
                        )
                    continuation.resumeOnce(Either.Success(shareCredentials))
                }

            }
            // The empty first job lets jobsList[index] resolve for index 0. Each later launch
            // joins the job before it, so credentials are created one after another instead of in
            // parallel.
            val jobsList: MutableList<Job> = mutableListOf()
            // Just initialize the job is necessary for next withIndex scope.launch occurrence
            jobsList.add(scope.launch {

            })
            result.forEachIndexed { index, flightAndTestDetailsItem ->
                // look for the journey id of the item
                val flightJourneyId = journeyIdList.firstOrNull { it == flightAndTestDetailsItem.journeyId }
                if (flightJourneyId != null) {
                    jobsList.add(scope.launch {
                        // this will wait for the previous job item
                        jobsList[index].join()
                        // call ok to travel suspend function
                        val okToTravelResult = createOkToTravel(flightAndTestDetailsItem, flightJourneyId, index)
                        // failures are passed to the job completion
                        okToTravelResult.onFailurePass(index, completion).onSuccess { value ->
                            // mark the task as completed on job completion tasks
                            completion.complete(index, CompletedJob(true, value))
                        }

                    })
                } else {
                    // Items whose journey is not in the list, including those with a null journey
                    // id, are completed without a credential so the completion count is still
                    // reached.
                    jobsList.add(jobsList[index])
                    completion.complete(index, CompletedJob(true, flightAndTestDetailsItem))
                }
            }
        }


    /**
     * Creates the OK to travel credential for the given flight and journey,
     * keeps the issued credentials and resumes with the index of the flight
     */
    internal suspend fun createOkToTravel(
        flightAndTestDetailsItem: FlightAndTestDetailsItem,
        journeyId: String,
        index: Int
    ): Either<RuntimeFailure, Int> =
        createContextualSuspend { _: CoroutineScope, cancellableContinuation: CancellableContinuation<Either<RuntimeFailure, Int>> ->
            travelStatusForFlightsUseCase.createOkToTravelCredential(
                flightAndTestDetailsItem,
                journeyId
            ).onFailurePass(cancellableContinuation).onSuccess {
                // Credentials are appended to the shared list in the order the jobs finish.
                okToTravelCredentialsList.addAll(it)
                cancellableContinuation.resumeOnce(Either.Success(index))
            }
        }

    /**
     * When there are no health credentials only the journeys with a successful test are kept,
     * otherwise the journey list is returned as it is
     */
    internal fun getJourneyList(
        healthCredentialAttributesList: List<HealthCredentialAttributes>,
        journeyList: List<String>,
        okToTravelList: List<FlightAndTestDetailsItem>
    ): List<String> {

        return if (healthCredentialAttributesList.isEmpty()) {
            journeyList.filter { journey ->
                okToTravelList.find { journey == it.journeyId } != null
            }
        } else {
            journeyList
        }
    }


}
