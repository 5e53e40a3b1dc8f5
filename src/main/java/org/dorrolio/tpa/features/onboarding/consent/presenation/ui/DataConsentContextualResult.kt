/*
 * Results sent back for consent actions: no browser could open the link, or the network returned,
 * carrying the section to resume.
 */
package org.dorrolio.tpa.features.onboarding.consent.presenation.ui

import org.dorrolio.tpa.app.lifecycle.ContextualResult

internal sealed class DataConsentContextualResult : ContextualResult {
    object NoBrowser: DataConsentContextualResult()
    data class NetworkBackOnline(val resumeSection: DataConsentNetworkResumeSection) :
        DataConsentContextualResult()
}
