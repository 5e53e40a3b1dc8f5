/*
 * Lists the navigation events TravelRequirementsFragment handles: opening a URL in a browser, or
 * dismissing the dialog with a booking reference.
 */
package org.dorrolio.tpa.features.requirements.presentation

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class TravelRequirementsNavigation: Navigation{
    data class OpenUrlInBrowser(val url: String): TravelRequirementsNavigation()
    data class DismissDialog(val bookingReference : String): TravelRequirementsNavigation()
}
