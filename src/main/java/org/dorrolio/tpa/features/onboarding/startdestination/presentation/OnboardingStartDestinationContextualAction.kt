/*
 * Action that asks for a no-network dialog and carries the step to resume once connectivity
 * returns.
 */
package org.dorrolio.tpa.features.onboarding.startdestination.presentation

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class OnboardingStartDestinationContextualAction : ContextualAction {
    data class ShowNoNetworkDialog(
        val resumeSection: OnboardingStartDestinationNetworkResumeSection
    ) : OnboardingStartDestinationContextualAction()
}
