/*
 * Row model for one checklist document: its title, optional description, upload status, and
 * optional document type and file path.
 */
package org.dorrolio.tpa.features.checklist.presenter.adapter.cell.flightdocument

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.components.local.checklist.ChecklistDocumentStatus
import org.dorrolio.tpa.components.local.checklist.ChecklistDocumentType

data class FlightDocumentItem(
    override val id: Int,
    val title: String,
    val description: String?,
    val status: ChecklistDocumentStatus,
    val type: ChecklistDocumentType?,
    val path: String?

) : RecyclerItem
