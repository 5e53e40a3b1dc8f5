package org.dorrolio.tpa.app.lifecycle

/**
 * A controller event represents something submitted to a view model through [ControllerVmConnection].
 */
interface ControllerEvent
