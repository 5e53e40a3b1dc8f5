/*
 * Result that reports the network is back and carries the resume section that was waiting on it.
 */
package org.dorrolio.tpa.features.onboarding.startdestination.presentation

import org.dorrolio.tpa.app.lifecycle.ContextualResult

sealed class OnboardingStartDestinationContextualResult : ContextualResult {
    data class NetworkBackOnline(
        val resumeSection: OnboardingStartDestinationNetworkResumeSection
    ) : OnboardingStartDestinationContextualResult()
}
