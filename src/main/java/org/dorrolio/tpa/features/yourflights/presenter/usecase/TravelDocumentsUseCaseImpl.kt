/*
 * Answers the missing-documents query by loading the booking's checklist from the injected
 * repository and scanning its documents. The repository call runs inside createContextualSuspend,
 * whose lambda receives a continuation. That continuation is handed to onFailurePass for a failed
 * load, while a successful load resumes it with the computed flag.
 */
package org.dorrolio.tpa.features.yourflights.presenter.usecase

import kotlin.coroutines.resume
import org.dorrolio.tpa.components.local.checklist.ChecklistDocumentStatus
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.checklist.ChecklistRepo
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessPass
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class TravelDocumentsUseCaseImpl : TravelDocumentsUseCase {
    private val checklistRepo: ChecklistRepo by inject()

    /**
     * Checks if any documents have not been added by the passenger
     */
    override suspend fun isTravelDocumentsMissing(bookingRef: String): Either<RuntimeFailure, Boolean> {
        return createContextualSuspend { _, continuation ->
            checklistRepo
                .get(bookingRef)
                .onFailurePass(continuation)
                .onSuccessPass { checkList ->
                    val missing = checkList.data.documents.any { document -> document.status != ChecklistDocumentStatus.ADDED }
                    continuation.resume(Either.Success(missing))
                }
        }
    }
}
