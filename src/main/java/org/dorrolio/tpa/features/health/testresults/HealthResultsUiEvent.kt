/*
 * Lists the user actions the health results screen reports: a tapped RecyclerItem, plus three add
 * requests that carry no data.
 */
package org.dorrolio.tpa.features.health.testresults

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class HealthResultsUiEvent: UiEvent {

    data class ItemOnClick(val item: RecyclerItem): HealthResultsUiEvent()
    object AddVaccineClicked: HealthResultsUiEvent()
    object AddCovid19TestClicked: HealthResultsUiEvent()
    object AddHealthRecordClicked: HealthResultsUiEvent()
}
