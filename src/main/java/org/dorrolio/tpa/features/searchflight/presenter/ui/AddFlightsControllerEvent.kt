/*
 * Add-flights controller events: the view being created, and a picked departure date as a Long.
 */
package org.dorrolio.tpa.features.searchflight.presenter.ui

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class AddFlightsControllerEvent : ControllerEvent {

    object OnViewCreated : AddFlightsControllerEvent()

    /**
     * The date is a Long, which the data binder formats with the LONG pattern.
     */
    data class DepartureDatePicked(val departDate: Long) : AddFlightsControllerEvent()
}
