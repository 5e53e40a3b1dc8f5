/*
 * Holds what a checklist page shows: the destination, its list rows, optional flight details,
 * result ids and the journey id.
 */
package org.dorrolio.tpa.features.checklist.presenter.model

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem

data class ChecklistPageData(
    val destination: String,
    val list: List<RecyclerItem>,
    val flightDetailsItem: FlightDetailsItem?,
    val resultIds: Array<String>,
    val journeyId: String,
)
