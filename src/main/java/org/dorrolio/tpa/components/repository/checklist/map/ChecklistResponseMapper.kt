/*
 * Turns a rules-service ChecklistResponse into a LocalChecklist for a given user and booking. Each
 * checklist item becomes a LocalChecklistDocument that starts as NOT_UPLOADED with no path.
 */
package org.dorrolio.tpa.components.repository.checklist.map

import java.util.UUID

import org.dorrolio.contactless.services.rules.checklist.ChecklistDocumentItem
import org.dorrolio.contactless.services.rules.checklist.ChecklistResponse
import org.dorrolio.tpa.components.local.checklist.ChecklistDocumentStatus
import org.dorrolio.tpa.components.local.checklist.ChecklistDocumentType
import org.dorrolio.tpa.components.local.checklist.LocalChecklist
import org.dorrolio.tpa.components.local.checklist.LocalChecklistDocument

class ChecklistResponseMapper {

    /**
     * A new random UUID is made on every call, so mapping the same response twice gives two
     * checklists with different ids.
     */
    fun map(
        userId: String,
        bookingRef: String,
        model: ChecklistResponse
    ) = LocalChecklist(
        id = UUID.randomUUID().toString(),
        userId = userId,
        bookingRef = bookingRef,
        destinationCityName = model.destinationCityName,
        documents = map(model.checklist)
    )

    private fun map(
        checklist: List<ChecklistDocumentItem>
    ): List<LocalChecklistDocument> = checklist.map {
        LocalChecklistDocument(
            index = it.index,
            documentType = it.documentType,
            description = mapDescription(it.description),
            status = ChecklistDocumentStatus.NOT_UPLOADED,
            type = mapType(it.documentType),
            path = null
        )
    }

    /**
     * Case-sensitive exact match: only "Test result certificate" gives TRAVEL_PASS, and any other
     * text or null gives null.
     */
    private fun mapType(documentType: String?) =
        if (documentType == "Test result certificate") ChecklistDocumentType.TRAVEL_PASS else null

    /**
     * A blank description such as "  " becomes null.
     */
    private fun mapDescription(description: String) =
        if (description.isBlank()) null else description
}
