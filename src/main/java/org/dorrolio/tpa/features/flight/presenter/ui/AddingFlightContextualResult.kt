/*
 * Closed set of ContextualResult values for adding a flight; TryAgain is its only, data-free case.
 */
package org.dorrolio.tpa.features.flight.presenter.ui

import org.dorrolio.tpa.app.lifecycle.ContextualResult

sealed class AddingFlightContextualResult : ContextualResult {

    object TryAgain : AddingFlightContextualResult()
}
