/*
 * Closed set of user actions the results screen reports: each button tap is a singleton object,
 * while a list tap carries an id and the tapped item.
 */
package org.dorrolio.tpa.features.results.test.ui

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class ResultsUiEvent: UiEvent {
    object TravelRequirementsClicked: ResultsUiEvent()
    object TravelReasonsClicked: ResultsUiEvent()
    object AddCertificateClicked: ResultsUiEvent()
    object HealthCertificateDetailsClicked: ResultsUiEvent()
    data class RecyclerItemClicked(val id: Int, val item: RecyclerItem): ResultsUiEvent()
}
