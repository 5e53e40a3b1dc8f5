/*
 * Asks the injected DocumentsRepository for the passport full name and reports the Either result
 * through a callback supplied by the caller.
 */
package org.dorrolio.tpa.features.home.home.domain

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.documents.DocumentsRepository
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessPass
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class FetchFullNameUseCase : BaseUseCase {
    private val documentsRepository by inject<DocumentsRepository>()

    suspend fun getFullName(fullNameCallback: (Either<RuntimeFailure, String>) -> Unit) {
        // The same callback is handed to both the failure and the success handler, so it receives
        // whichever outcome the repository returns.
        documentsRepository.getFullNameFromPassport().onFailurePass(fullNameCallback).onSuccessPass(
            fullNameCallback
        )
    }
}
