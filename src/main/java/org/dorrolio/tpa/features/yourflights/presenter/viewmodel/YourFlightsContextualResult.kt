/*
 * Closed set of contextual results; its only case signals that test results were received.
 */
package org.dorrolio.tpa.features.yourflights.presenter.viewmodel

import org.dorrolio.tpa.app.lifecycle.ContextualResult

sealed class YourFlightsContextualResult : ContextualResult {
    object TestResultsReceived : YourFlightsContextualResult()
}
