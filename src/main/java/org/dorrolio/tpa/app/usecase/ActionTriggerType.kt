/*
 * Pairs each trigger with the string sent and matched in actions data.
 */
package org.dorrolio.tpa.app.usecase

enum class ActionTriggerType(val triggerType: String) {
    ADD_FLIGHT("AddFlight"),
    OK_TO_TRAVEL("OKToTravel")
}
