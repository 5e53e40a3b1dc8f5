/*
 * Checks a downloaded test certificate against the passport data held in the documents repository
 * and stores the certificate only when the check passes or is switched off by remote config. The
 * suspend entry point bridges callback-style repository results into one returned Either by
 * resuming a single continuation. The passport is fetched first, then the name and date-of-birth
 * comparison runs inside a launch on the given scope. Storing is delegated to a helper that
 * resumes the same continuation.
 */
package org.dorrolio.tpa.features.health.downloadtest.usecase

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.documents.DocumentsRepository
import org.dorrolio.tpa.components.repository.firebase.FirebaseConfigRepository
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.test.downloadcertificate.DownloadTestCertificateRepository
import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.RepositoryTestCertificate
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TestCertificateLegitCheckUseCase : BaseUseCase {

    private val downloadTestCertificateRepository: DownloadTestCertificateRepository by inject()
    internal val documentsRepo: DocumentsRepository by inject()
    internal val firebaseConfigRepository: FirebaseConfigRepository by inject()

    /**
     * Every branch resumes the continuation, which is what lets this suspend function return; a
     * path that skipped resume would leave the caller suspended.
     */
    suspend fun checkIfTestCertificateIsLegitAndStoreIfIs(repositoryTestCertificate: RepositoryTestCertificate): Either<RuntimeFailure, Unit> = createContextualSuspend<Either<RuntimeFailure, Unit>> { scope, continuation ->

        documentsRepo.getEncryptedPassportInformation()
            .onFailure {
                // Without stored passport data nothing can be compared, so the certificate is
                // rejected and not stored.
                continuation.resume(Either.Failure(RuntimeFailure(false, 0, "No Passport Information store in repo", Exception())))
            }
            .onSuccessLaunch(scope) { passport ->

                if(firebaseConfigRepository.isNameAndDobCheckingDisabledForHealthCerts()) {
                    storeTestCertificateResponse(repositoryTestCertificate, continuation)
                    // Returning here keeps the comparison below from running and from resuming the
                    // continuation a second time.
                    return@onSuccessLaunch
                }

                // The certificate date is reformatted from the dashed medium pattern to the short
                // pattern so it can be compared as a plain string with the passport birthDate.
                val dateOfBirthInSameFormatAsPassport = getDateOfBirthFromTestInSameFormatAsPassport(dateFromTest = repositoryTestCertificate.dateOfBirth)

                // A case-insensitive containment check on either name is enough; for example,
                // fullName "Anna Maria Rossi" matches a passport lastName of "ROSSI".
                val nameMatchesPassport = repositoryTestCertificate.name.fullName.contains(passport.firstName, ignoreCase = true) ||
                        repositoryTestCertificate.name.fullName.contains(passport.lastName, ignoreCase = true)

                // The certificate is accepted when the date of birth matches the passport and the first name or the last name matches as well
                when{

                    dateOfBirthInSameFormatAsPassport == passport.birthDate && nameMatchesPassport ->{
                        storeTestCertificateResponse(repositoryTestCertificate, continuation)
                    }

                    else -> continuation.resume(Either.Failure(RuntimeFailure(false, 0, "Test information doesn't match your passport", Exception())))
                }
            }

    }

    /**
     * Null or blank input skips conversion and falls through to the empty-string return.
     */
    internal fun getDateOfBirthFromTestInSameFormatAsPassport(dateFromTest: String?): String{
        dateFromTest?.let{
            if(dateFromTest.isNotBlank()){
                return DateTimeConverter()
                    .from(DateTimePattern.LOCAL_MEDIUM_DATE_DASHED)
                    .to(DateTimePattern.LOCAL_SHORT_DATE)
                    .convert(dateFromTest, dateFromTest)
            }
        }
        return ""
    }

    internal suspend fun storeTestCertificateResponse(repositoryTestCertificate: RepositoryTestCertificate, continuation: Continuation<Either<RuntimeFailure, Unit>>){
        // A failed write goes to the continuation through onFailurePass, so the success resume
        // below runs only after a successful set.
        downloadTestCertificateRepository.set(repositoryTestCertificate)
            .onFailurePass(continuation)
            .onSuccess {
                continuation.resume(Either.Success(Unit))
            }
    }

}
