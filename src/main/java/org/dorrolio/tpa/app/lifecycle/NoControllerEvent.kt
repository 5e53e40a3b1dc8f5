/*
 * Empty controller event, used as NoMviViewModel's event type argument.
 */
package org.dorrolio.tpa.app.lifecycle

class NoControllerEvent : ControllerEvent
