/*
 * Bundles a travel pass's result ids, journey id and checklist document status into one immutable
 * value.
 */
package org.dorrolio.tpa.features.checklist.presenter.usecase

import org.dorrolio.tpa.components.local.checklist.ChecklistDocumentStatus

data class ChecklistTravelPassData(
    val resultIds: List<String>,
    val journeyId: String,
    val status: ChecklistDocumentStatus
)
