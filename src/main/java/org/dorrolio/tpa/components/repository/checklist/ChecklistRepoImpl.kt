/*
 * Serves a booking's checklist from the local database, and fetches and stores it from the remote
 * service when no local row is found. get tries getLocal first, then falls back to
 * updateLocalFromRemote, which chains the stored flight itinerary, the encrypted passport data, a
 * remote request and a local write. Each step is wrapped in createContextualSuspend and returns an
 * Either, and the next step runs only in the success branch of the one before it. set and
 * deleteAll pass straight through to the local DAO.
 */
package org.dorrolio.tpa.components.repository.checklist

import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.getChecklist
import org.dorrolio.contactless.services.rules.checklist.ChecklistRequest
import org.dorrolio.contactless.services.rules.checklist.ChecklistResponse
import org.dorrolio.tpa.components.local.checklist.LocalChecklist
import org.dorrolio.tpa.components.local.database.ChecklistDao
import org.dorrolio.tpa.components.local.database.FlightDao
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.NewBaseRepository
import org.dorrolio.tpa.components.repository.checklist.map.ChecklistRequestMapper
import org.dorrolio.tpa.components.repository.checklist.map.ChecklistResponseMapper
import org.dorrolio.tpa.components.repository.documents.DocumentsRepository
import org.dorrolio.tpa.components.repository.onFailureLaunch
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.onSuccessPass
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

internal class ChecklistRepoImpl : NewBaseRepository(), ChecklistRepo {

    /**
     * Supplies the stored flight itinerary that the remote request is built from.
     */
    private val flightDao: FlightDao by inject()
    private val checklistDao: ChecklistDao by inject()

    /**
     * Provides the encrypted passport information that goes into the remote checklist request.
     */
    private val documentsRepo: DocumentsRepository by inject()

    /**
     * Converts the remote response, with userId and bookingRef, into the LocalChecklist that gets
     * stored and returned.
     */
    private val checklistResponseMapper: ChecklistResponseMapper by inject()
    private val checklistRequestMapper: ChecklistRequestMapper by inject()

// Public Methods

    /**
     * **Description**
     *
     * Get local checklist info and update local with remote if no local information exists
     *
     * @param bookingRef the booking reference
     *
     * @see set
     *
     * @return the local checklist or a failure
     */
    override suspend fun get(bookingRef: String): Either<RuntimeFailure, LocalChecklist> =
        createContextualSuspend<Either<RuntimeFailure, LocalChecklist>> { scope, continuation ->
            activeAccount.onFailurePass(continuation).onSuccessLaunch(scope) { userId ->
                getLocal(
                    userId, bookingRef
                ).onFailureLaunch(scope) {
                    // Runs on any failure from getLocal. In the shown code that means the DAO
                    // returned null, so a missing row triggers the remote fetch.
                    updateLocalFromRemote(
                        userId, bookingRef
                    ).onFailurePass(continuation).onSuccessPass(continuation)
                }.onSuccessPass(continuation)
            }
        }

    /**
     * **Description**
     *
     * set local [LocalChecklist] by running a local insert or update
     *
     * @param localChecklist LocalChecklist to set
     *
     * @see setLocal
     *
     * @return Unit or a failure
     */
    override suspend fun set(localChecklist: LocalChecklist) = setLocal(localChecklist)

// Internal

    private suspend fun updateLocalFromRemote(userId: String, bookingRef: String) =
        createContextualSuspend<Either<RuntimeFailure, LocalChecklist>> { scope, continuation ->
            getLocalFlightItinerary(
                userId, bookingRef
            ).onFailurePass(continuation).onSuccessLaunch(scope) { flixSimpleDetails ->
                documentsRepo.getEncryptedPassportInformation().onFailurePass(continuation).onSuccessLaunch(scope) { passInfo ->
                    val request = checklistRequestMapper.map(
                        encryptedPassport = passInfo, flightItinerary = flixSimpleDetails
                    )
                    // The request is built only after both the itinerary and the passport lookup
                    // succeed, so a failure in either means no remote call is made.
                    getRemote(request).onFailurePass(continuation).onSuccessLaunch(scope) { chklist ->
                        val readLocalChecklist = checklistResponseMapper.map(
                            userId, bookingRef, chklist
                        )
                        // The mapped checklist is written before get returns, so the next get for
                        // the same user and booking finds it locally.
                        setLocal(readLocalChecklist).onFailurePass(continuation).onSuccess {
                            // Returns the mapped object itself rather than reading the row back
                            // from the database.
                            continuation.resumeWith(Result.success(Either.Success(readLocalChecklist)))
                        }
                    }
                }
            }
        }

    /**
     * Looks up the itinerary by user and booking reference. A null from the DAO becomes a failure,
     * which stops the remote update.
     */
    private suspend fun getLocalFlightItinerary(userId: String, bookingRef: String) =
        createContextualSuspend<Either<RuntimeFailure, FlightItinerary>> { _, continuation ->
            val flight = flightDao.getFlightItinerary(userId, bookingRef)
            flight?.let { fits ->
                continuation.resumeWith(Result.success(Either.Success(fits)))
            } ?: continuation.resumeWith(Result.success(RepoErrorConstants.sqlInsertEntryError(Exception())))
        }

    /**
     * Takes an account name rather than a userId and leaves the deletion to deleteAllLocal.
     */
    override suspend fun deleteAll(accountName: String) = deleteAllLocal(accountName)

// Local

    private suspend fun setLocal(model: LocalChecklist) =
        createContextualSuspend<Either<RuntimeFailure, Unit>> { _, continuation ->
            val localAdded = checklistDao.setLocalChecklist(model)
            // Any non-negative DAO result, including 0, counts as success. Only a negative value
            // becomes an insert error.
            if (localAdded >= 0) continuation.resumeWith(Result.success(Either.Success(Unit)))
            else continuation.resumeWith(Result.success(RepoErrorConstants.sqlInsertEntryError(Exception())))
        }

    private suspend fun getLocal(userId: String, bookingRef: String) =
        createContextualSuspend<Either<RuntimeFailure, LocalChecklist>> { _, continuation ->
            val local = checklistDao.getLocalChecklist(userId, bookingRef)
            // A null row becomes the no-entry failure, which is the case get uses to decide on a
            // remote fetch.
            local?.let { local ->
                continuation.resumeWith(Result.success(Either.Success(local)))
            } ?: continuation.resumeWith(Result.success(RepoErrorConstants.sqlNoEntryFoundError(Exception())))
        }

// Remote

    /**
     * fetch the checklist for the given request from the remote service
     *
     * @return the checklist response or a failure
     */
    private suspend fun getRemote(request: ChecklistRequest) =
        createContextualSuspend<Either<RuntimeFailure, ChecklistResponse>> { _, continuation ->
            IataSdk.instance.getChecklist(request) { res ->
                when (res) {
                    is ApiResponse.Failure -> {
                        // A failed SDK call is wrapped as a network error that carries the SDK's
                        // error. It is still delivered through Result.success, so the caller
                        // always gets an Either and no exception is thrown.
                        continuation.resumeWith(
                            Result.success(
                                RepoErrorConstants.networkError(
                                    res.error, Exception()
                                )
                            )
                        )
                    }

                    is ApiResponse.Success -> {
                        // The raw ChecklistResponse is returned unmapped. Mapping and storing
                        // happen in updateLocalFromRemote.
                        continuation.resumeWith(Result.success(Either.Success(res.value)))
                    }
                }
            }
        }

    /**
     * Removes every stored checklist for the account through a single DAO call.
     */
    private suspend fun deleteAllLocal(accountName: String) =
        createContextualSuspend<Either<RuntimeFailure, Unit>> { _, continuation ->
            val deletedRows = checklistDao.deleteAllLocalChecklist(accountName)

            // As with setLocal, a count of 0 is success, so deleting when no rows exist does not
            // fail. Only a negative count becomes a delete error.
            if (deletedRows >= 0) {
                continuation.resumeWith(Result.success(Either.Success(Unit)))
            } else {
                continuation.resumeWith(Result.success(RepoErrorConstants.sqlDeleteEntryError(Exception())))
            }
        }
}
