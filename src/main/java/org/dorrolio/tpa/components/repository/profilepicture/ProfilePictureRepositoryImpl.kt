/*
 * Keeps the user's chosen profile image in encrypted per-account storage, reads it back, keeps a
 * transaction id per active account in a local DAO, and checks the stored image against passport
 * or liveness images through the SDK. Most public suspend methods hand the work to a helper object
 * through createContextualSuspend. The helper gets a scope and a continuation, and the suspended
 * call returns whatever value the helper resumes that continuation with. The internal members are
 * the pieces those helpers call back into, so their visibility is wider than private.
 */
package org.dorrolio.tpa.components.repository.profilepicture

import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.extension.verifyImageWithUserProfileImage
import org.dorrolio.contactless.services.image.profileimagehash.model.ProfileImageHashResponse
import org.dorrolio.contactless.services.image.transactionstatus.model.Status
import org.dorrolio.contactless.services.image.verifyprofilepassport.request.ImageType
import org.dorrolio.contactless.services.image.verifyprofilepassport.request.ProfileImageTransactionRequest
import org.dorrolio.tpa.components.crypto.encryptedfilestorage.DecryptedFile
import org.dorrolio.tpa.components.crypto.encryptedfilestorage.IataTravelPassEncryptedStorage
import org.dorrolio.tpa.components.local.account.AccountDetails
import org.dorrolio.tpa.components.local.database.AccountDao
import org.dorrolio.tpa.components.local.database.ProfileImageTransactionDao
import org.dorrolio.tpa.components.local.picture.ProfileImageTransaction
import org.dorrolio.tpa.components.repository.BaseRepository
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.account.details.AccountDetailsRepository
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.components.repository.profilepicture.model.TransactionStatus
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.usecase.ImageUseCase
import org.dorrolio.tpa.core.utils.Base64Standard
import org.koin.core.component.inject

/**
 * Every dependency except base64Standard uses Koin's inject(), which resolves lazily on first
 * access. Constructing the repository needs no Koin lookup, but the first use of each field does.
 */
class ProfilePictureRepositoryImpl : BaseRepository(), ProfilePictureRepository {

    internal val accountDetailsRepository: AccountDetailsRepository by inject()
    internal val iataTravelPassEncryptionStorage: IataTravelPassEncryptedStorage by inject()
    internal val imageUseCase: ImageUseCase by inject()
    private val loginHandler: LoginHandler by inject()
    internal val accountDao: AccountDao by inject()
    internal val profileImageTransactionDao: ProfileImageTransactionDao by inject()
    /**
     * This field is built directly rather than injected, so Koin cannot swap it for another
     * instance.
     */
    internal val base64Standard: Base64Standard = Base64Standard()

    /**
     * Retrieve the decrypted profile image of the current account.
     *
     * @return [Either] [RuntimeFailure] or a [DecryptedFile]
     */
    override suspend fun getProfileImage(): Either<RuntimeFailure, DecryptedFile> =
        createContextualSuspend { scope, continuation ->
            ProfileImageCoroutine(repository = this@ProfilePictureRepositoryImpl)(scope, continuation)
        }

    /**
     * Clean up the storage for the particular account
     */
    override suspend fun deleteProfileImage() {
        // The explicit Unit type argument is needed because the block's value is discarded and
        // there is no return type to infer it from.
        createContextualSuspend<Unit> { scope, continuation ->
            DeleteProfileImageCoroutine(impl = this@ProfilePictureRepositoryImpl).run(scope, continuation)
        }
    }

    /**
     * Persist the profile image chosen by the user.
     *
     * @param fileToWrite the file of the current profile image chosen by the user.
     *
     * @return true if the file is saved, false on failure.
     */
    override suspend fun saveProfileImage(fileToWrite: File): Boolean = createContextualSuspend { scope, continuation ->
        SaveProfileImageLaunch(
            impl = this@ProfilePictureRepositoryImpl,
            fileToWrite = fileToWrite
        )(scope, continuation)
    }

    /**
     * Reads the whole file into memory and Base64-encodes it before saving, so memory use grows
     * with the image size. The image is stored under the account's userId, and the storage call's
     * own Boolean is the result.
     */
    internal suspend fun saveFileLocally(fileToWrite: File, accountDetails: AccountDetails): Boolean =
        iataTravelPassEncryptionStorage.saveFile(
            base64Standard.encode(fileToWrite.readBytes()),
            accountDetails.userId
        )

    /**
     * The Boolean comes from whatever value CreateATransactionOnTheApiCoroutine resumes the
     * continuation with.
     */
    internal suspend fun createATransactionOnTheApi(encodeImage: String): Boolean =
        createContextualSuspend { scope, continuation ->
            CreateATransactionOnTheApiCoroutine(
                impl = this@ProfilePictureRepositoryImpl,
                encodeImage = encodeImage
            ).run(scope, continuation)
        }

    /**
     * Links the transaction id from the hash response to the currently active account.
     */
    internal suspend fun storeTransactionIdLocal(profileImageHashResponse: ProfileImageHashResponse) {
        // With no active account, the transaction is stored under an empty-string account key.
        val transaction = ProfileImageTransaction(
            profileImageHashResponse.transactionId,
            loginHandler.activeAccount ?: ""
        )
        profileImageTransactionDao.saveTransaction(transaction)
    }

    override suspend fun getProfileImageTransactionId(): String? {
        // This uses the same empty-string fallback as storeTransactionIdLocal, so reads and writes
        // with no active account still meet on one key.
        return profileImageTransactionDao.getTransactionId(loginHandler.activeAccount ?: "")
    }

    override suspend fun deleteProfileImageTransactionId() {
        // Unlike the read and write paths, this does nothing when there is no active account, so a
        // row stored under the empty-string key is not removed here.
        loginHandler.activeAccount?.let {
            profileImageTransactionDao.deleteTransaction(it)
        }
    }

    override suspend fun getProfileCompressedImageBase64(): Either<RuntimeFailure, String> =
        createContextualSuspend { scope, continuation ->
            CompressedImageBase64Coroutine(
                repository = this@ProfilePictureRepositoryImpl
            )(scope, continuation)
        }

    /**
     * Verify if the profile image matches with the provided liveness image.
     *
     * @param imageBase64 Base64 of looking up image.
     *
     * @return true if the profile image matches with the provided liveness image else false.
     */
    override suspend fun verifyProfileImageMatchesWithLivenessImage(imageBase64: String): Boolean {
        // ImageType.POL marks the image as the liveness image in the request. A match does not
        // clear the stored transaction id, unlike the passport path.
        return verifyProfileImageMatchesWithProvidedImage(imageBase64, ImageType.POL)
    }

    /***
     * Function to get transaction status by transaction id.
     *
     * @return TransactionStatus
     */
    override suspend fun getTransactionStatus(): TransactionStatus = createContextualSuspend { scope, continuation ->
        TransactionStatusLaunch(impl = this@ProfilePictureRepositoryImpl)(scope, continuation)
    }

    /**
     * No remote call is made here; the status is derived from reading the local profile image. A
     * failure resumes BOTH_NOT_MATCHED and a success resumes PASSPORT_MATCHED. Since an Either
     * holds one side, exactly one of the two resume calls runs.
     */
    internal suspend fun getTransactionStatusForFailure(): TransactionStatus = createContextualSuspend { _, continuation ->
        this@ProfilePictureRepositoryImpl.getProfileImage()
            .onFailure { continuation.resume(TransactionStatus.BOTH_NOT_MATCHED) }
            .onSuccess { continuation.resume(TransactionStatus.PASSPORT_MATCHED) }
    }

    /**
     * Maps the two remote match flags onto the four TransactionStatus values.
     */
    internal fun getTransactionStatusFromRemoteTransactionResponse(
        transactionStatusResponse: Status
    ): TransactionStatus {
        // For example, passMatch = true with polMatch = false skips this branch and takes the next
        // one, giving PASSPORT_MATCHED. Both flags false fall through to BOTH_NOT_MATCHED.
        return if (transactionStatusResponse.passMatch && transactionStatusResponse.polMatch) {
            TransactionStatus.BOTH_MATCHED
        } else if (transactionStatusResponse.passMatch && !transactionStatusResponse.polMatch) {
            TransactionStatus.PASSPORT_MATCHED
        } else if (!transactionStatusResponse.passMatch && transactionStatusResponse.polMatch) {
            TransactionStatus.LIVENESS_MATCHED
        } else {
            TransactionStatus.BOTH_NOT_MATCHED
        }
    }

    /**
     * Verify if the profile image matches with the provided passport image.
     * On a match the locally stored transaction id is deleted.
     *
     * @param imageBase64 Base64 of looking up image.
     *
     * @return true if the profile image matches with the provided passport image else false.
     */
    override suspend fun verifyProfileImageMatchesWithPassportImage(imageBase64: String): Boolean {
        // apply hands back the same Boolean it runs on. The stored transaction id is deleted only
        // after a true result, and a false result leaves it in place.
        return verifyProfileImageMatchesWithProvidedImage(imageBase64, ImageType.PASS).apply {
            if (this) deleteProfileImageTransactionId()
        }
    }

    /**
     * Verify if the profile image matches with the provided image.
     */
    internal suspend fun verifyProfileImageMatchesWithProvidedImage(
        imageBase64: String,
        imageType: ImageType
    ): Boolean = createContextualSuspend { scope, continuation ->
        ProfileImageMatchVerifier(
            impl = this@ProfilePictureRepositoryImpl,
            imageBase64 = imageBase64,
            imageType = imageType
        )(scope, continuation)
    }

    /**
     * Bridges the SDK's callback API into a suspending caller by resuming the given continuation
     * from the callback. The caller must not resume that continuation itself.
     */
    internal fun verifyImageWithUserProfileImage(
        profilePicture: String,
        lookingStraightImageBase64: String,
        transactionId: String,
        imageType: ImageType,
        continuation: Continuation<Boolean>
    ) {
        // The SDK result is reduced to one Boolean, where only ApiResponse.Success counts as a
        // match. Any other response, errors included, resumes false.
        IataSdk.instance.verifyImageWithUserProfileImage(
            ProfileImageTransactionRequest(
                profilePicture,
                lookingStraightImageBase64,
                transactionId,
                imageType
            )
        ) { result ->
            continuation.resume(result is ApiResponse.Success)
        }
    }
}
