/*
 * Declares a suspend query for whether a booking still lacks travel documents, yielding either a
 * failure or a flag.
 */
package org.dorrolio.tpa.features.yourflights.presenter.usecase

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface TravelDocumentsUseCase : BaseUseCase {
    suspend fun isTravelDocumentsMissing(bookingRef: String): Either<RuntimeFailure, Boolean>
}
