package org.dorrolio.tpa.app.usecase

import org.dorrolio.tpa.components.repository.documents.DocumentsRepository
import org.dorrolio.tpa.components.repository.documents.PassportInformation
import org.dorrolio.tpa.components.repository.mrz.model.MrzInfo
import org.koin.core.component.inject

/**
 * Class in charge of storing passports into local storage
 */
class PassportStoreUseCase: BaseUseCase {

    private val documentsRepository: DocumentsRepository by inject()

    /**
     * Retrieves Image information
     * @param fileName name of the required image
     * @return [ByteArray] with the desired image
     */
    suspend fun getPassportPhoto(fileName: String): ByteArray {
        return documentsRepository.getPassportPhoto(fileName = fileName)
    }

    /**
     * Store passport information and ready to be saved in local storage
     * @param personalInformation [MrzInfo]
     * @param passportImage [ByteArray]
     * @param credentialsIssuedDate date of issue
     */
    suspend fun storePassportInformation(
        personalInformation: MrzInfo,
        passportImage: ByteArray,
        credentialsIssuedDate: Long
    ): Boolean {
        // issueDate holds the credentials' issue date as passed in, not a date read from the MRZ.
        val finalPassportInfo = PassportInformation(
            personalInformation = personalInformation,
            passportImage = passportImage,
            credentialsIssuedDate = credentialsIssuedDate
        )

        // The given names form the storage key and the primary identifier the document key, so two
        // passports that share both produce the same key pair.
        return documentsRepository.storePassportInformation(
            firstName = finalPassportInfo.personalInformation.givenNames,
            lastName = finalPassportInfo.personalInformation.primaryIdentifier,
            passportInformation = finalPassportInfo
        )
    }
}
