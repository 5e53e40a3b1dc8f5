/*
 * Carries the values the checklist controller receives on creation: a departure date as a Long, an
 * airline code and a booking reference.
 */
package org.dorrolio.tpa.features.checklist.presenter

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class ChecklistControllerEvent : ControllerEvent {

    data class OnCreated(
        val departDate: Long,
        val airlineCode: String,
        val bookingReference: String
    ) : ChecklistControllerEvent()
}
