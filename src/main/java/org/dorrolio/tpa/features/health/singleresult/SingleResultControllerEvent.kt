/*
 * Defines two controller events for this screen: going back, and displaying the result for a
 * message id.
 */
package org.dorrolio.tpa.features.health.singleresult

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class SingleResultControllerEvent : ControllerEvent {
    object OnBackPressed : SingleResultControllerEvent()

    data class DisplayResult(val messageId: String) : SingleResultControllerEvent()
}
