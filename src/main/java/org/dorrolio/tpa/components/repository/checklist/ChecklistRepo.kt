/*
 * Suspending contract for saving a LocalChecklist, reading one back by booking reference and
 * deleting an account's checklists, with failures returned as RuntimeFailure in Either.
 */
package org.dorrolio.tpa.components.repository.checklist

import org.dorrolio.tpa.components.local.checklist.LocalChecklist
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface ChecklistRepo {

    suspend fun set(localChecklist: LocalChecklist): Either<RuntimeFailure, Unit>

    suspend fun get(bookingRef: String): Either<RuntimeFailure, LocalChecklist>

    suspend fun deleteAll(accountName: String): Either<RuntimeFailure, Unit>
}
