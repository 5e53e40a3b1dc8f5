/*
 * Drives a single-document screen: a DisplayDocument event either builds a selfie list or fetches
 * an encrypted passport. For a passport, a decryption cipher is sent out as an AuthenticateCipher
 * contextual action, and it comes back as a contextual result. The screen's output goes through
 * two LiveData streams: uiState carries the loading flag and list items, and contextualAction
 * carries errors and cipher requests. The fetched passport is held in a field between the fetch
 * and the authentication result, so AuthenticateCipherSuccess only decrypts after a PASSPORT
 * display request.
 */
package org.dorrolio.tpa.features.documents.singledocument.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.components.local.documents.EncryptedPassport
import org.dorrolio.tpa.components.repository.documents.Passport
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.models.DocumentType
import org.dorrolio.tpa.features.documents.R
import org.dorrolio.tpa.features.documents.singledocument.SingleDocumentContextualAction
import org.dorrolio.tpa.features.documents.singledocument.SingleDocumentContextualResult
import org.dorrolio.tpa.features.documents.singledocument.SingleDocumentControllerEvent
import org.dorrolio.tpa.features.documents.singledocument.SingleDocumentNavigation
import org.dorrolio.tpa.features.documents.singledocument.SingleDocumentUiEvent
import org.dorrolio.tpa.features.documents.singledocument.SingleDocumentUiState
import org.dorrolio.tpa.features.documents.singledocument.SingleDocumentUseCase
import org.koin.core.component.inject

internal class SingleDocumentViewModelImpl : SingleDocumentViewModel() {

    private val singleDocumentUseCase: SingleDocumentUseCase by inject()
    /**
     * Pending passport awaiting an authenticated cipher; null means there is nothing to decrypt,
     * and it is reset to null as soon as a decryption starts.
     */
    private var encryptedPassport: EncryptedPassport? = null

    override fun submitUiEvent(event: SingleDocumentUiEvent) {
        when(event){
            SingleDocumentUiEvent.CloseOnClick -> navigation.postValue(SingleDocumentNavigation.Back)
        }
    }

    override fun submitControllerEvent(event: SingleDocumentControllerEvent) {
        when(event){
            is SingleDocumentControllerEvent.DisplayDocument -> displayDocument(event.documentType)
        }
    }

    override fun submitContextualResult(result: SingleDocumentContextualResult) {
        when(result){
            is SingleDocumentContextualResult.AuthenticateCipherFailed -> postError(R.string.error_unable_to_authenticate)
            is SingleDocumentContextualResult.AuthenticateCipherSuccess -> handleAuthenticateCipherSuccess(result)
        }
    }

    private fun displayDocument(documentType: DocumentType){
        // The SELFIE and PASSPORT branches later post a non-loading state; any other type leaves
        // this loading state as the last one posted.
        postUi(true)
        when(documentType){
            DocumentType.SELFIE -> displaySelfieList()
            DocumentType.PASSPORT -> decryptPassportData()
            else -> Unit
        }
    }

    private fun displaySelfieList(){
        viewModelScope.launch {
            singleDocumentUseCase.createSelfieList()
                .onFailure {
                    postUi(false)
                    postError(R.string.error_unable_retrieve_selfie)
                }
                .onSuccess {
                    postUi(false, it)
                }
        }
    }

    private fun decryptPassportData(){
        viewModelScope.launch {
            singleDocumentUseCase.getEncryptedPassport()
                .onFailure {
                    postUi(false)
                    postError(R.string.error_unable_retrieve_passport)
                }
                .onSuccess {
                    // Stored before the cipher round trip so that handleAuthenticateCipherSuccess
                    // can pair it with the returned cipher.
                    encryptedPassport = it
                    // The cipher is built from the initialization vector saved with the encrypted
                    // data, and it is only used once it returns through AuthenticateCipherSuccess.
                    val cipher = singleDocumentUseCase.getCipherForDecryption(it.encryptedData.initializationVector)
                    postUi(false)
                    contextualAction.postValue(
                            SingleDocumentContextualAction.AuthenticateCipher(
                                    cipher
                            )
                    )
                }
        }
    }

    private fun handleAuthenticateCipherSuccess(result: SingleDocumentContextualResult.AuthenticateCipherSuccess){
        // Runs on the main path, before the null check, so the else branch below must turn loading
        // off again.
        postUi(true)
        encryptedPassport?.let {
            viewModelScope.launch {
                // Cleared before decrypting, so a second success result finds null and posts an
                // error instead of decrypting the same data again.
                encryptedPassport = null
                val decryptedPassport = singleDocumentUseCase.decryptData(it ,result.cipher)
                if (decryptedPassport != null){
                    // Only the decrypted payload comes from the cipher; the user id, names and
                    // creation time are copied from the stored encrypted record.
                    displayPassportList(
                            Passport(it.userId, it.firstName, it.lastName, it.createdAt, decryptedPassport)
                    )
                }else{
                    postUi(false)
                    postError(R.string.error_unable_decrypt_passport)
                }
            }
        }?:run{
            // Reached when no passport is pending, for example when a success result arrives
            // without a prior PASSPORT fetch or after the pending one was consumed.
            postUi(false)
            postError(R.string.error_unable_decrypt_passport)
        }
    }

    private fun displayPassportList(passport: Passport){
        viewModelScope.launch {
            val list = singleDocumentUseCase.createPassportList(passport)
            postUi(false, list)
        }
    }

    private fun postError(message: Int) {
        contextualAction.postValue(SingleDocumentContextualAction.ShowError(message))
    }

    private fun postUi(isLoading: Boolean,
                       list: List<RecyclerItem>? = null,
                       loadingLabel: Int = 0) {
        // A null list is posted as an empty list, so observers never receive null; loadingLabel
        // stays 0 unless a caller passes one.
        uiState.postValue(SingleDocumentUiState(
                isLoading = isLoading,
                list = list ?: emptyList(),
                loadingLabel = loadingLabel))
    }
}
