/*
 * Steps that can resume after the network returns; HAS_USER_ACCEPTED is the only value.
 */
package org.dorrolio.tpa.features.onboarding.startdestination.presentation

enum class OnboardingStartDestinationNetworkResumeSection {
    HAS_USER_ACCEPTED
}
