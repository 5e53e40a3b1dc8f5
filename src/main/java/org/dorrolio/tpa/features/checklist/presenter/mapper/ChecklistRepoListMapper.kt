/*
 * Converts stored checklist documents into flight document items, one per document and in input
 * order; an empty list gives an empty list.
 */
package org.dorrolio.tpa.features.checklist.presenter.mapper

import org.dorrolio.tpa.components.local.checklist.LocalChecklistDocument
import org.dorrolio.tpa.features.checklist.presenter.adapter.cell.flightdocument.FlightDocumentItem

internal class ChecklistRepoListMapper {
    fun map(
        documents: List<LocalChecklistDocument>
    ): List<FlightDocumentItem> {
        return documents.map { item: LocalChecklistDocument ->
            FlightDocumentItem(
                id = item.index,
                title = item.documentType,
                description = item.description,
                status = item.status,
                type = item.type,
                path = item.path
            )

        }
    }
}
