/*
 * Supplies vaccine certificates, either by sending QR codes and a country to the SDK's
 * shareVaccineFromQR call or by reading certificates stored for the active account, and saves
 * certificates locally. The get method picks the source. Each method turns callback or database
 * work into a suspend result through createContextualSuspend, and resumes the continuation exactly
 * once with an Either. Local reads and saves first resolve the active account. An account failure
 * is passed straight to the caller, and the user id scopes every DAO query and every saved row.
 */
package org.dorrolio.tpa.components.repository.vaccine.downloadcertificate

import java.time.OffsetDateTime
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.shareVaccineFromQR
import org.dorrolio.contactless.services.verity.vaccine.VaccineCertificateRequest
import org.dorrolio.tpa.components.local.database.VaccineCertificateDao
import org.dorrolio.tpa.components.local.vaccine.LocalVaccineCertificate
import org.dorrolio.tpa.components.local.vaccine.LocalVaccineEvent
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.LocalVaccineCertificateMapper
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.NetworkVaccineCertificateMapper
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.RepositoryVaccineCertificate
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.core.extensions.toEpochMilli
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

/**
 * The DAO and both mappers are injected through Koin. The repository reads and writes certificates
 * as RepositoryVaccineCertificate, and only the mappers and the local-entity builder at the bottom
 * know the network and database shapes.
 */
class DownloadVaccineCertificateRepositoryImpl : Repository<List<RepositoryVaccineCertificate>, VaccineCertificateRequestParams?>(), DownloadVaccineCertificateRepository {
    private val vaccineCertificateDao: VaccineCertificateDao by inject()
    private val localVaccineCertificateMapper: LocalVaccineCertificateMapper by inject()
    private val networkVaccineCertificateMapper: NetworkVaccineCertificateMapper by inject()

    // Fetch from the network when QR codes and a country are given, otherwise read the stored certificates
    override suspend fun get(params: VaccineCertificateRequestParams?): Either<RuntimeFailure, List<RepositoryVaccineCertificate>> {
        // Null params, or params with QR codes but no country, fall through to getLocal, which
        // then filters by uniqueIdentifiedId or returns everything.
        return if (params?.qrCodes != null && params.country != null) getRemote(params) else getLocal(params)
    }

    /**
     * The params, its QR codes and its country are force-unwrapped, so this must only be called
     * with all three present, as get ensures.
     */
    override suspend fun getRemote(params: VaccineCertificateRequestParams?) = createContextualSuspend<Either<RuntimeFailure, List<RepositoryVaccineCertificate>>> { _, continuation ->
        IataSdk.instance.shareVaccineFromQR(VaccineCertificateRequest(params!!.qrCodes!!, params.country!!)) { apiResponse ->
                if (apiResponse is ApiResponse.Success)
                    // One SDK response becomes a one-element list. A Failure is turned into a
                    // network error that carries the SDK's error code and message.
                    continuation.resumeWith(Result.success(Either.Success(listOf(networkVaccineCertificateMapper.map(apiResponse.value)))))
                else if (apiResponse is ApiResponse.Failure) continuation.resumeWith(Result.success(RepoErrorConstants.networkError(apiResponse.error.code, apiResponse.error.message, Exception())))
            }
        }

    /**
     * The account lookup runs first. Only on success is the DAO work launched in the scope with
     * the resolved user id.
     */
    override suspend fun getLocal(params: VaccineCertificateRequestParams?) = createContextualSuspend<Either<RuntimeFailure, List<RepositoryVaccineCertificate>>> { scope, continuation ->
        getActiveAccount().onFailurePass(continuation).onSuccessLaunch(scope) { userId ->

            params?.uniqueIdentifiedId?.let { uniqueIdentifiedId ->
                vaccineCertificateDao.getVaccineCertificate(userId, uniqueIdentifiedId)?.let { localVaccineCertificate ->
                   continuation.resumeWith(Result.success(Either.Success(listOf(localVaccineCertificateMapper.map(localVaccineCertificate)))))

                } ?: kotlin.run {
                    // A requested identifier with no stored match yields remoteDataReceivedError,
                    // not an empty list, so callers cannot tell "not found" from other data errors
                    // by the list alone.
                    continuation.resumeWith(Result.success(RepoErrorConstants.remoteDataReceivedError(Exception())))
                }

            } ?: run {

                // A null result from the DAO is treated as empty, so it leads to the same error
                // branch as having no certificates.
                vaccineCertificateDao.getVaccineCertificates(userId).orEmpty().let { localVaccineCertificate ->
                    if (localVaccineCertificate.isNotEmpty()) {

                        val vaccineCertificateList: MutableList<RepositoryVaccineCertificate> = mutableListOf()
                        localVaccineCertificate.forEach { vaccineCertificate ->
                            localVaccineCertificateMapper.map(vaccineCertificate).run { vaccineCertificateList.add(this) }
                        }

                        // Certificates are ordered oldest first by the date of their last
                        // vaccination. For example, last doses converting to 500 and 1000
                        // milliseconds come out in that order. A certificate with no events gets
                        // the current time, so it sorts after any past-dated one.
                        continuation.resumeWith(Result.success(Either.Success(vaccineCertificateList.sortedBy { vaccineCertificateResponse -> getVaccinatedDate(vaccineCertificateResponse) })))
                    } else {
                        continuation.resumeWith(Result.success(RepoErrorConstants.remoteDataReceivedError(Exception())))
                    }
                }
            }
        }
    }

    /**
     * Only the last event in the list is used, with its dateOfVaccination parsed from the
     * LOCAL_MEDIUM_DATE_DASHED pattern. A missing date is passed on as an empty string, and the
     * current OffsetDateTime is given as the second argument.
     */
    private fun getVaccinatedDate(vaccineCertificateResponse: RepositoryVaccineCertificate): Long =
        if (vaccineCertificateResponse.vaccinationEventList?.isNotEmpty() == true) {
            DateTimeConverter().from(DateTimePattern.LOCAL_MEDIUM_DATE_DASHED).to(DateTimePattern.LONG).convertToDate(
                vaccineCertificateResponse.vaccinationEventList?.lastOrNull()?.dateOfVaccination
                    ?: "",
                OffsetDateTime.now()
            ).toEpochMilli()
        } else System.currentTimeMillis()

    override suspend fun set(model: RepositoryVaccineCertificate): Either<RuntimeFailure, Boolean> {
        return createContextualSuspend { scope, continuation ->
            getActiveAccount().onFailurePass(continuation).onSuccessLaunch(scope) { userId ->
                vaccineCertificateDao.saveVaccineCertificate(
                    convertRepositoryVaccineCertificateToLocal(
                        userId,
                        model
                    )
                ).run {
                    // A positive value from saveVaccineCertificate counts as a successful insert.
                    // Zero or a negative value is reported as an SQL insert error.
                    if (this > 0)
                        continuation.resumeWith(Result.success(Either.Success(true)))
                    else
                        continuation.resumeWith(Result.success(RepoErrorConstants.sqlInsertEntryError(Exception())))
                }
            }
        }
    }

    /**
     * Builds the stored entity under the given user id. Each event is copied field by field into a
     * LocalVaccineEvent, and a null event list stays null rather than becoming empty.
     */
    private fun convertRepositoryVaccineCertificateToLocal(
        userId: String,
        model: RepositoryVaccineCertificate
    ): LocalVaccineCertificate {
        return LocalVaccineCertificate(
            userId,
            model.name,
            model.dateOfBirth,
            model.uniqueIdentifierID,
            model.sex,
            model.vaccinationEventList?.map {
                LocalVaccineEvent(
                    it.type,
                    it.brand,
                    it.manufacturer,
                    it.marketAuthorizationHolder,
                    it.batchNumber,
                    it.dateOfVaccination,
                    it.administeringCentre,
                    it.signatureOfHealthWorker,
                    it.healthWorkerIdentification,
                    it.diseaseOrAgentTargeted,
                    it.dueDateOfNextDose,
                    it.countryOfVaccination,
                    it.locationId
                )
            },
            model.doseNumber,
            model.isCertificateValidated,
            model.base64qrCodeList
        )
    }
}
