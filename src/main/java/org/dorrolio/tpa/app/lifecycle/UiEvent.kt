package org.dorrolio.tpa.app.lifecycle

/**
 * An interaction between user and view. In this pattern, that interaction belongs to the view.
 */
interface UiEvent
