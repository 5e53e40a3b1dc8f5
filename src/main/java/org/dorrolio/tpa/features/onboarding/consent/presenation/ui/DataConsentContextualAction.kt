/*
 * Defines the one-off actions the consent screen can ask for: opening a URL, showing a no-network
 * dialog that remembers which section to resume, or showing an error dialog built from string
 * resources.
 */
package org.dorrolio.tpa.features.onboarding.consent.presenation.ui

import androidx.annotation.StringRes
import org.dorrolio.tpa.app.lifecycle.ContextualAction

internal sealed class DataConsentContextualAction: ContextualAction {
    data class LaunchWebSite(val url: String): DataConsentContextualAction()
    data class ShowNoNetworkDialog(val resumeSection: DataConsentNetworkResumeSection):
        DataConsentContextualAction()
    data class ShowErrorDialog(
        @param:StringRes val title: Int,
        @param:StringRes val message: Int
    ) : DataConsentContextualAction()
}
