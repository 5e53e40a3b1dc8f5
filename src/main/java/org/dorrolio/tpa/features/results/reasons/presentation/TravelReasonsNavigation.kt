/*
 * Names the two navigation outcomes: open a given URL in a browser, or dismiss the dialog.
 */
package org.dorrolio.tpa.features.results.reasons.presentation

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class TravelReasonsNavigation : Navigation {
    data class OpenUrlInBrowser(val url: String) : TravelReasonsNavigation()
    object DismissDialog : TravelReasonsNavigation()
}
