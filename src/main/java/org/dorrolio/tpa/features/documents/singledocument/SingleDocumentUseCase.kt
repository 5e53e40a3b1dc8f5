/*
 * Builds the data behind a single-document screen: it decrypts a stored passport and turns
 * passport or selfie data into ordered lists of recycler items. Decryption goes through the
 * biometrics use case. A caller fetches the encrypted passport from the documents repository, asks
 * for a decryption cipher built from an initialization vector, and then passes both to
 * decryptData. The decrypted JSON is parsed, migrated when the migration reports it is needed, and
 * then given its image from separate encrypted file storage. The two list builders number their
 * items from zero in the order they are added, so that order is the display order.
 */
package org.dorrolio.tpa.features.documents.singledocument

import javax.crypto.Cipher
import kotlin.coroutines.resume

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.format.DateToDayMonthYearFormatter
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.app.usecase.BiometricsUseCase
import org.dorrolio.tpa.components.crypto.encryptedfilestorage.IataTravelPassEncryptedStorage
import org.dorrolio.tpa.components.local.documents.EncryptedPassport
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.documents.DocumentsRepository
import org.dorrolio.tpa.components.repository.documents.Passport
import org.dorrolio.tpa.components.repository.documents.PassportInformation
import org.dorrolio.tpa.components.repository.documents.migration.PassportInformationMigration1to2
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepository
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.utils.Base64Standard
import org.dorrolio.tpa.features.documents.R
import org.dorrolio.tpa.features.documents.singledocument.item.documentimage.DocumentImageItem
import org.dorrolio.tpa.features.documents.singledocument.item.documentinfo.DocumentInfoItem
import org.koin.core.component.inject

class SingleDocumentUseCase : BaseUseCase {

    /**
     * Koin's inject delegate resolves each dependency lazily, on first access, rather than when
     * the use case is constructed.
     */
    private val documentsRepo: DocumentsRepository by inject()
    private val profilePictureRepo: ProfilePictureRepository by inject()
    internal val dateToDayMonthYearFormatter: DateToDayMonthYearFormatter by inject()
    private val biometricsUseCase: BiometricsUseCase by inject()
    private val iataTravelPassEncryptionStorage: IataTravelPassEncryptedStorage by inject()
    private val base64Standard: Base64Standard = Base64Standard()

    suspend fun getEncryptedPassport() = documentsRepo.getEncryptedPassportInformation()

    /**
     * The returned cipher is what decryptData expects as its second argument, so the same
     * initialization vector used for encryption must be supplied here.
     */
    fun getCipherForDecryption(initializationVector: ByteArray) =
        biometricsUseCase.getCipherForDecryption(initializationVector)

    /**
     * Returns null only when the decrypted text does not parse into PassportInformation; other
     * failures come from the called components.
     */
    suspend fun decryptData(encryptedPassport: EncryptedPassport, cipher: Cipher): PassportInformation? {
        val passportInformationString = biometricsUseCase.decryptData(
            encryptedPassport.encryptedData.cipherText,
            cipher
        )
        // A null parse result ends the method early, so no migration or image lookup happens for
        // unreadable data.
        val convertedPassportInformation = biometricsUseCase.moshi(PassportInformation::class.java)
            .fromJson(passportInformationString) ?: return null

        // The migration is built from the encrypted passport, so it can use that wrapper as well
        // as the parsed information when it checks and migrates.
        val migration = PassportInformationMigration1to2(encryptedPassport)
        return if (migration.isNeeded(convertedPassportInformation)) {
            migration.migrate(convertedPassportInformation)
        } else {
            convertedPassportInformation
        }.let {
            // Held in a var so the image lookup below can replace it with a copy only when a
            // stored file exists.
            var temporaryPassport = it
            // the passport image is stored separately, keyed by the credentials issue date
            iataTravelPassEncryptionStorage.getFile(it.credentialsIssuedDate.toString())
                ?.let { readResultData ->
                    temporaryPassport = temporaryPassport.copy(passportImage = base64Standard.decode(readResultData.data, 2).toByteArray())
                }
            // When storage has no file for that date, the passport is returned unchanged with
            // whatever passportImage it already had.
            temporaryPassport
        }
    }

    fun createPassportList(passport: Passport): List<RecyclerItem> {
        val itemList = mutableListOf<RecyclerItem>()
        // Shared counter for item positions; each post-increment gives the next item the following
        // number.
        var index = 0

        val migrateDateStringToExpectedFormat = DateTimeConverter()
            .from(DateTimePattern.LOCAL_MEDIUM_DATE_DASHED)
            .to(DateTimePattern.LOCAL_MEDIUM_DATE_SPACED)

        // The creation date always comes first with position 0, and the image follows with
        // position 1.
        val dateItem = DocumentInfoItem(
            index++,
            R.string.documents_single_document_info_date,
            dateToDayMonthYearFormatter.yearMonthDayToFormattedString(passport.createdAt)
        )
        itemList.add(dateItem)

        val imageItem = DocumentImageItem(
            index++,
            R.string.documents_single_document_info_passport_image,
            passport.data.passportImage
        )
        itemList.add(imageItem)

        // mapOf keeps insertion order, so the seven rows get positions 2 through 8 in the order
        // written, e.g. passport number is 2 and gender is 8. The keys must stay distinct, because
        // a repeated resource id would silently drop an earlier row.
        mapOf(
            R.string.documents_single_document_info_passport_number to passport.data.personalInformation.documentNumber,
            R.string.documents_single_document_info_birth_date to migrateDateStringToExpectedFormat.convert(
                passport.data.personalInformation.dateOfBirth,
                passport.data.personalInformation.dateOfBirth
            ),
            R.string.documents_single_document_info_nationality to passport.data.personalInformation.nationality,
            R.string.documents_single_document_info_first_names to passport.data.personalInformation.givenNames,
            R.string.documents_single_document_info_last_name to passport.data.personalInformation.primaryIdentifier,
            R.string.documents_single_document_info_issue_country to passport.data.personalInformation.issuingState,
            R.string.documents_single_document_info_gender to passport.data.personalInformation.gender
        ).forEach {
            val documentInfoItem = DocumentInfoItem(
                index++,
                it.key,
                it.value
            )
            itemList.add(documentInfoItem)
        }

        return itemList
    }

    /**
     * Suspends until the continuation is resumed, either with the list or with the repository's
     * failure passed on by onFailurePass.
     */
    suspend fun createSelfieList(): Either<RuntimeFailure, List<RecyclerItem>> =
        createContextualSuspend { _, continuation ->
            // get the profile image
            val profileImage = profilePictureRepo.getProfileImage().onFailurePass(continuation)

            // The list is built only for a successful profile image result.
            profileImage.onSuccess { selfieResult ->
                val itemList = mutableListOf<RecyclerItem>()
                var index = 0

                // Here the image comes first (position 0), followed by date (1) and time (2), both
                // formatted from the same createdAt value.
                val imageItem = DocumentImageItem(
                    index++,
                    R.string.documents_single_document_info_selfie_image,
                    selfieResult.data
                )
                itemList.add(imageItem)

                val dateItem = DocumentInfoItem(
                    index++,
                    R.string.documents_single_document_info_date,
                    dateToDayMonthYearFormatter.yearMonthDayToFormattedString(selfieResult.createdAt)
                )
                itemList.add(dateItem)

                val timeItem = DocumentInfoItem(
                    index++,
                    R.string.documents_single_document_info_time,
                    dateToDayMonthYearFormatter.timeToFormattedString(selfieResult.createdAt)
                )
                itemList.add(timeItem)

                // Resuming with Success completes createSelfieList with the three-item list.
                continuation.resume(Either.Success(itemList))
            }
        }
}
