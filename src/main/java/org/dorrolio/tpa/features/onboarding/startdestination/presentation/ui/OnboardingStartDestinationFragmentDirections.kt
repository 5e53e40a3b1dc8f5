/*
 * Offers, as argument-free NavDirections, the five actions the onboarding start-destination screen
 * can take: data consent, liveness, MRZ, taking selfie and home. Each builder wraps one action id
 * from the feature's R.id. The private constructor leaves the companion functions as the only way
 * in.
 */
package org.dorrolio.tpa.features.onboarding.startdestination.presentation.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.dorrolio.tpa.features.onboarding.R

class OnboardingStartDestinationFragmentDirections private constructor() {
  companion object {
    fun onboardingStartDestinationDataConsent(): NavDirections =
        ActionOnlyNavDirections(R.id.onboarding_start_destination_data_consent)

    fun onboardingStartDestinationLiveness(): NavDirections =
        ActionOnlyNavDirections(R.id.onboarding_start_destination_liveness)

    fun onboardingStartDestinationMrz(): NavDirections =
        ActionOnlyNavDirections(R.id.onboarding_start_destination_mrz)

    fun onboardingStartDestinationTakingSelfie(): NavDirections =
        ActionOnlyNavDirections(R.id.onboarding_start_destination_taking_selfie)

    fun onboardingStartDestinationHome(): NavDirections =
        ActionOnlyNavDirections(R.id.onboarding_start_destination_home)
  }
}
