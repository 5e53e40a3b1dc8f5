/*
 * Runs a background job that, for flights whose status changed, creates ok-to-travel credentials
 * and then settles what to share and whether to notify. doWork decodes the input, starts one
 * coroutine per flight with a matching journey id, and chains them so each waits for the one
 * before. createOkToTravel adds results to okToTravelCredentialsList, which
 * handleSharingCredentials later reads. The worker Result is delivered only by resuming the
 * continuation from createContextualSuspend.
 */
package org.dorrolio.tpa.app.flights.worker

import android.content.Context
import androidx.work.WorkerParameters
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.firebase.IataNotification
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.app.usecase.ActionsToShareCheckUseCase
import org.dorrolio.tpa.app.usecase.ShareCredentialUseCase
import org.dorrolio.tpa.app.usecase.flights.FlightAndTestDetailsItem
import org.dorrolio.tpa.app.usecase.flights.GetTravelStatusForFlightsUseCase
import org.dorrolio.tpa.app.usecase.flights.TestResultStyleForStored
import org.dorrolio.tpa.app.worker.BackgroundBaseWorker
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.components.repository.normelia.credentials.OkToTravelCredentialIssued
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.additions.resumeOnce
import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.job.JobsCompletion
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject
import kotlin.coroutines.resume

class BusinessLogicWorker(val appContext: Context, workerParams: WorkerParameters) :
    BackgroundBaseWorker(appContext, workerParams) {

    private val travelStatusForFlightsUseCase: GetTravelStatusForFlightsUseCase by inject()
    private val shareCredentialUseCase: ShareCredentialUseCase by inject()
    private val actionsToShareCheckUseCase: ActionsToShareCheckUseCase by inject()
    private val iataNotification: IataNotification by inject()
    /**
     * Written by createOkToTravel and read by handleSharingCredentials, so it must be filled
     * before sharing starts; doWork clears it at the start of each run.
     */
    private var okToTravelCredentialsList = mutableListOf<OkToTravelCredentialIssued>()

    companion object {
        const val TAG = "BusinessLogicWorkerTag"
        // Input data key whose string value getWorkerData decodes into BusinessLogicWorkerData.
        const val WORKER_DATA = "WORKER_DATA"
    }

    override suspend fun doWork(): Result = createContextualSuspend { scope, continuation ->
        okToTravelCredentialsList.clear()
        // Undecodable or absent input ends the run with failure before any job is started.
        val workerDataObject = getWorkerData() ?: return@createContextualSuspend continuation.resume(Result.failure())
        val flightsList = workerDataObject.statusChangedFlightAndTestDetailsItem
        val healthCredentialAttributes = workerDataObject.healthCredentials
        var journeyList = workerDataObject.journeyIdsList
        // Sized to the flight count; every index gets a complete call below, either at once for
        // skipped flights or from its job.
        val completion = JobsCompletion(size = flightsList.size) {
            scope.launch {
                val listOfOkToTravel =
                    flightsList.filter { flight -> flight.testResultStyle == TestResultStyleForStored.SUCCESS }
                // journeyList is reassigned here so the filtered list, not the raw input list,
                // reaches handleSharingCredentials.
                journeyList = getJourneyList(healthCredentialAttributes, journeyList, listOfOkToTravel)
                handleSharingCredentials(journeyList, continuation)
            }
        }
        // Seed job so that the first item has a job to join
        val passengersJobList = mutableListOf(scope.launch { })
        for ((index, flightAndTestDetailsItem) in flightsList.withIndex()) {
            // A flight whose journey id is not in journeyList gets no credential and is completed
            // at once as a success.
            val journeyId = journeyList.firstOrNull { journeyId ->
                journeyId == flightAndTestDetailsItem.journeyId
            }
            if (journeyId == null) {
                completion.complete(index, CompletedJob(true, flightAndTestDetailsItem))
                continue
            }
            // Chaining makes credential creation run one flight at a time, in list order: for
            // flights A, B, C, A joins the seed, B joins A and C joins B.
            val previousJob = passengersJobList.last()
            val job = scope.launch {
                // Each launched job first joins the last job in passengersJobList before it was
                // launched, then creates credentials; the seed job gives the first one a job to join.
                previousJob.join()

                createOkToTravel(flightAndTestDetailsItem, journeyId, index)
                    .onFailurePass(index, completion)
                    .onSuccess { completion.complete(index, CompletedJob(true, it)) }
            }
            passengersJobList.add(job)
        }
    }

    /**
     * Yields the flight's index on success so the caller can complete that slot; the created
     * credentials go to okToTravelCredentialsList, not into the result.
     */
    suspend fun createOkToTravel(
        flightAndTestDetailsItem: FlightAndTestDetailsItem, journeyId: String, index: Int
    ): Either<RuntimeFailure, Int> = createContextualSuspend { _, cancellableContinuation ->
        travelStatusForFlightsUseCase.createOkToTravelCredential(flightAndTestDetailsItem, journeyId)
            .onFailurePass(cancellableContinuation)
            .onSuccess { okToTravel ->
                okToTravelCredentialsList.addAll(okToTravel)
                cancellableContinuation.resumeOnce(Either.Success(index))
            }
    }

    private fun getJourneyList(
        healthCredentialAttributesList: List<HealthCredentialAttributes>,
        journeyList: List<String>,
        okToTravelList: List<FlightAndTestDetailsItem>
    ): List<String> {
        // With no health credentials, only journeys that have at least one SUCCESS flight are
        // kept: journeys [j1, j2] with a successful flight only on j1 give [j1]. With health
        // credentials present, the list is returned unchanged.
        if (healthCredentialAttributesList.isEmpty()) {
            return journeyList.filter { s ->
                okToTravelList.any {
                    it.journeyId == s
                }
            }
        }
        return journeyList
    }

    /**
     * The value is cast to String?, so a missing key passes null to the converter rather than
     * throwing here.
     */
    private fun getWorkerData(): BusinessLogicWorkerData? =
        MoshiJsonConverter.toObject(BusinessLogicWorkerData::class.java, inputData.keyValueMap[WORKER_DATA] as String?)

    /**
     * A failed lookup resumes with false, so that action counts as not yet shared.
     */
    private suspend fun checkActionShared(
        journeyId: String?, bookingReference: String?, actionId: String?
    ): Boolean =
        createContextualSuspend { _, con ->
            actionsToShareCheckUseCase.checkActionShared(
                journeyId, bookingReference, actionId
            ).onFailure { con.resume(false) }.onSuccess { con.resume(it) }
        }

    /**
     * Calls shareCredential for each entry and then resumes with Success, whatever each call
     * returned.
     */
    private suspend fun shareQuietly(alreadySharedCredentials: List<ShareCredentialsNavArg>): Either<RuntimeFailure, Unit> =
        createContextualSuspend { _, continuation ->
            alreadySharedCredentials.forEach { shareCredential ->
                shareCredentialUseCase.shareCredential(shareCredential)
            }
            continuation.resume(Either.Success(Unit))
        }

    private suspend fun handleSharingCredentials(
        journeyList: List<String>, continuation: CancellableContinuation<Result>
    ) {

        // With no journeys left after filtering there is nothing to share, so the run fails.
        if (journeyList.isEmpty()) {
            continuation.resume(Result.failure())
            return
        }

        val allActionsToShare =
            travelStatusForFlightsUseCase.getActionsForOkToTravel(journeyList, okToTravelCredentialsList)

        // checkActionShared is called twice per action, once for this filter and once for the
        // next, splitting the actions into already shared and not shared.
        val alreadySharedCredentials = allActionsToShare.filter { actionToShare ->
            checkActionShared(actionToShare.journeyId, actionToShare.bookingReference, actionToShare.actionId)
        }
        val actionsNotShared = allActionsToShare.filter { actionsToShare ->
            !checkActionShared(
                actionsToShare.journeyId, actionsToShare.bookingReference, actionsToShare.actionId
            )
        }
        // With nothing already shared, the run succeeds only if some action still needs sharing,
        // and then only after a notification is raised; otherwise it fails.
        if (alreadySharedCredentials.isEmpty()) {
            if (actionsNotShared.isNotEmpty()) {
                iataNotification.createBusinessLogicNotification(appContext)
                continuation.resume(Result.success())
                return
            } else {
                continuation.resume(Result.failure())
                return
            }
        }
        // Unshared actions raise a notification even when already-shared ones are re-shared below.
        if (actionsNotShared.isNotEmpty()) {
            iataNotification.createBusinessLogicNotification(appContext)
        }

        // The final Result follows the outcome of shareQuietly.
        shareQuietly(alreadySharedCredentials).onSuccess {
            continuation.resume(Result.success())
        }.onFailure { continuation.resume(Result.failure()) }
    }
}
