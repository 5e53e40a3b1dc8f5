/*
 * Row model for the add-document entry, which carries only an id.
 */
package org.dorrolio.tpa.features.checklist.presenter.adapter.cell.flightadddocument

import org.dorrolio.tpa.app.cell.RecyclerItem

internal data class FlightAddDocumentItem(
    override val id: Int
) : RecyclerItem
