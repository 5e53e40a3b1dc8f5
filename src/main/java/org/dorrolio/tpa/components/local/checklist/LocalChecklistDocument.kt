/*
 * Defines one checklist entry; documentType is a plain string, while type is an optional
 * ChecklistDocumentType.
 */
package org.dorrolio.tpa.components.local.checklist

data class LocalChecklistDocument(
    val index: Int,
    val documentType: String,
    val description: String?,
    val status: ChecklistDocumentStatus,
    val type: ChecklistDocumentType?,
    val path: String?
)
