package org.dorrolio.tpa.app.lifecycle

/**
 * The ui event that represents absolutely nothing.
 */
class NoUiEvent : UiEvent
