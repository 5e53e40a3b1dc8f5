/*
 * Builds the checklist list adapter from two cells, document rows and the add-document row, and
 * gives it one click listener taking a view id and item.
 */
package org.dorrolio.tpa.features.checklist.presenter.adapter

import org.dorrolio.tpa.app.cell.BaseListAdapter
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.checklist.presenter.adapter.cell.flightadddocument.FlightAddDocumentCell
import org.dorrolio.tpa.features.checklist.presenter.adapter.cell.flightdocument.FlightDocumentCell

internal class ChecklistAdapter(listener: (id: Int, RecyclerItem) -> Unit) :
    BaseListAdapter(arrayOf(FlightDocumentCell, FlightAddDocumentCell), listener)
