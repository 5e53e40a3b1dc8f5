/*
 * Checks whether a downloaded vaccine certificate belongs to the holder of the stored passport and
 * saves it if so. The suspend entry point reads the encrypted passport data. It then either skips
 * matching, when remote config says to, or compares the identifier, birth date and names. The skip
 * or the first match leads to storing the certificate. Each outcome reaches the caller by resuming
 * the continuation from createContextualSuspend, so each branch resumes it once.
 */
package org.dorrolio.tpa.features.health.downloadvaccine.usecase

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.documents.DocumentsRepository
import org.dorrolio.tpa.components.repository.firebase.FirebaseConfigRepository
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.DownloadVaccineCertificateRepository
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.RepositoryVaccineCertificate
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class VaccineCertificateLegitCheckUseCase : BaseUseCase {

    /**
     * The repositories are resolved lazily through Koin injection on first use.
     */
    private val downloadVaccineCertificateRepository by inject<DownloadVaccineCertificateRepository>()

    private val documentsRepo by inject<DocumentsRepository>()

    private val firebaseConfigRepository by inject<FirebaseConfigRepository>()

    /**
     * Returns Success(Unit) once the certificate is stored. Returns Failure when passport data is
     * missing, nothing matches, or saving fails.
     */
    suspend fun checkIfVaccineCertificateIsLegitAndStoreIfIs(
        repositoryVaccineCertificate: RepositoryVaccineCertificate,
    ) = createContextualSuspend<Either<RuntimeFailure, Unit>> { scope, continuation ->
        documentsRepo.getEncryptedPassportInformation()
            .onFailure {
                // Without stored passport data there is nothing to compare against, so the call
                // ends with a failure and nothing is stored.
                continuation.resume(
                    Either.Failure(
                        RuntimeFailure(
                            false,
                            0,
                            "No Passport Information store in repo",
                            Exception(),
                        )
                    )
                )
            }.onSuccessLaunch(scope) { encryptedPassportWithPassportNumberFromSuccess ->

                val checkNameAndDob =
                    firebaseConfigRepository.isNameAndDobCheckingDisabledForHealthCerts()
                // True means remote config disables the name and date-of-birth check, so the
                // certificate is stored without comparison.
                if (checkNameAndDob) {
                    storeVaccineCertificateResponse(repositoryVaccineCertificate, continuation)
                } else {

                    // The checks run in order and the first match stores the certificate. For
                    // example, a certificate with a different identifier is still accepted if its
                    // name contains the passport first name in any letter case. A null name makes
                    // contains yield null, which is not true, so both name checks fail.
                    if (repositoryVaccineCertificate.uniqueIdentifierID == encryptedPassportWithPassportNumberFromSuccess.passportNumber) {
                        storeVaccineCertificateResponse(repositoryVaccineCertificate, continuation)
                    } else if (getDateOfBirthFromVaccineInSameFormatAsPassport(repositoryVaccineCertificate.dateOfBirth) ==
                        encryptedPassportWithPassportNumberFromSuccess.birthDate
                    ) {
                        storeVaccineCertificateResponse(repositoryVaccineCertificate, continuation)
                    } else if (repositoryVaccineCertificate.name?.contains(
                            encryptedPassportWithPassportNumberFromSuccess.firstName,
                            true
                        ) == true
                    ) {
                        storeVaccineCertificateResponse(repositoryVaccineCertificate, continuation)
                    } else if (repositoryVaccineCertificate.name?.contains(
                            encryptedPassportWithPassportNumberFromSuccess.lastName,
                            true
                        ) == true
                    ) {
                        storeVaccineCertificateResponse(repositoryVaccineCertificate, continuation)
                    } else {
                        // Reached only when none of the four checks matched.
                        continuation.resume(
                            Either.Failure(
                                RuntimeFailure(
                                    false,
                                    0,
                                    "Vaccine information doesn't match your passport",
                                    Exception(),
                                )
                            )
                        )
                    }
                }
            }
    }

    /**
     * Converts the certificate's dashed medium date into the short pattern so it can be compared
     * as a string with the passport birthDate. Null or blank input skips the converter.
     */
    private fun getDateOfBirthFromVaccineInSameFormatAsPassport(dateFromVaccine: String?): String {
        return if (dateFromVaccine.isNullOrBlank()) {
            ""
        } else {
            DateTimeConverter().from(DateTimePattern.LOCAL_MEDIUM_DATE_DASHED)
                .to(DateTimePattern.LOCAL_SHORT_DATE)
                .convert(dateFromVaccine, dateFromVaccine)
        }
    }

    /**
     * A failure from set is handed to the continuation by onFailurePass instead of resuming with
     * Success.
     */
    private suspend fun storeVaccineCertificateResponse(
        repositoryVaccineCertificate: RepositoryVaccineCertificate,
        continuation: Continuation<Either<RuntimeFailure, Unit>>,
    ) {
        downloadVaccineCertificateRepository.set(repositoryVaccineCertificate)
            .onFailurePass(continuation)
            .onSuccess {
                continuation.resume(Either.Success(Unit))
            }
    }
}
