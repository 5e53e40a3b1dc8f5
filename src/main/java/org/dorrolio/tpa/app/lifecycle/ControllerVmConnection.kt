/*
 * Contract for submitting controller events; MviViewModel implements it alongside its other
 * connections.
 */
package org.dorrolio.tpa.app.lifecycle

interface ControllerVmConnection<CE : ControllerEvent> {

    fun submitControllerEvent(event: CE)
}
