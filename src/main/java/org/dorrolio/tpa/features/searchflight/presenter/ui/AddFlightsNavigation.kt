/*
 * Navigation targets the add-flights screen can emit, each carrying the values its destination
 * needs.
 */
package org.dorrolio.tpa.features.searchflight.presenter.ui

import org.dorrolio.tpa.app.lifecycle.Navigation

/**
 * Add_flights screen navigation
 */
sealed class AddFlightsNavigation : Navigation {
    data class OpenFlightDetailsListScreen(
        val departDate: Long,
        val airlineCode: String,
        val bookingRef: String?
    ) : AddFlightsNavigation()

    /**
     * Opens the date picker preset to the departure date that is currently selected.
     */
    data class OpenDepartureDatePicker(
        val departDateSelected: Long
    ) : AddFlightsNavigation()
}
