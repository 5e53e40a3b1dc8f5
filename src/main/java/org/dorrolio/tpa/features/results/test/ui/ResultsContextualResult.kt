/*
 * Defines results passed back to the results logic; the only one reports that the error dialog was
 * dismissed.
 */
package org.dorrolio.tpa.features.results.test.ui

import org.dorrolio.tpa.app.lifecycle.ContextualResult

sealed class ResultsContextualResult : ContextualResult {
    object ErrorDialogDismissed : ResultsContextualResult()
}
