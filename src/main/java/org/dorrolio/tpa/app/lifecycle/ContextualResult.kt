package org.dorrolio.tpa.app.lifecycle

/**
 * A contextual result represents all different ways the user may respond to the triggered action.
 *
 * For example, if the scan action is triggered, besides scanning again she may be able to return to the previous
 * screen. Those are two different kind of results.
 */
interface ContextualResult
