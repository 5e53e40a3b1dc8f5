/*
 * Builds NavDirections for leaving the data consent screen. Its only factory wraps the home action
 * id and passes no arguments.
 */
package org.dorrolio.tpa.features.onboarding.consent.presenation.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.dorrolio.tpa.features.onboarding.R

class DataConsentFragmentDirections private constructor() {
  companion object {
    fun actionNavigationDataConsentToHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_data_consent_to_home)
  }
}
