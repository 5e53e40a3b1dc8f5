/*
 * Declares document-reader startup as a suspend call returning RuntimeFailure or Unit success.
 */
package org.dorrolio.tpa.app.regula.usecase

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface RegulaDocumentReaderInitializer {

    suspend fun initializeReader(): Either<RuntimeFailure, Unit>
}
