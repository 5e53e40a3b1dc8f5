/*
 * Lists the screens the checklist can open, with each subtype holding only the data its target
 * needs. LaunchTravelPass writes its own equality because a data class compares array properties
 * by reference.
 */
package org.dorrolio.tpa.features.checklist.presenter

import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.app.lifecycle.Navigation
import org.dorrolio.tpa.features.checklist.presenter.adapter.cell.flightdocument.FlightDocumentItem

sealed class ChecklistNavigation : Navigation {

    data class LaunchDocument(val flightDocumentItem: FlightDocumentItem) : ChecklistNavigation()

    data class LaunchTravelRequirements(val flightDetailsItem: FlightDetailsItem) : ChecklistNavigation()

    /**
     * This target needs no input, so a single shared instance is enough.
     */
    object LaunchHealth : ChecklistNavigation()

    data class LaunchTravelPass(
        val resultIds: Array<String>,
        val journeyId: String
    ) : ChecklistNavigation() {

        // Result ids are compared by content, not by array reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LaunchTravelPass) return false
            if (!resultIds.contentEquals(other.resultIds)) return false
            return journeyId == other.journeyId
        }

        override fun hashCode(): Int {
            // This follows equals, so equal instances always hash alike: the content hash of the
            // ids is multiplied by 31, then the journey hash is added, and any overflow wraps.
            return resultIds.contentHashCode() * 31 + journeyId.hashCode()
        }
    }
}
