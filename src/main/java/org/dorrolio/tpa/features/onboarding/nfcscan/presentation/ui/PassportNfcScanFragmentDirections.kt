/*
 * Provides the navigation actions that leave the passport NFC scan screen and take no arguments.
 * Each function wraps one action id in an ActionOnlyNavDirections, which a caller hands to a
 * NavController.
 */
package org.dorrolio.tpa.features.onboarding.nfcscan.presentation.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import org.dorrolio.tpa.features.onboarding.R

/**
 * The private constructor means nothing creates instances, so callers use only the companion
 * functions.
 */
class PassportNfcScanFragmentDirections private constructor() {
  companion object {
    fun profileNavNfcScanShowNfcDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.profile_nav_nfc_scan_show_nfc_dialog)

    fun profileNavNfcScanToAllSet(): NavDirections =
        ActionOnlyNavDirections(R.id.profile_nav_nfc_scan_to_all_set)

    fun profileNavNfcScanToTakingSelfie(): NavDirections =
        ActionOnlyNavDirections(R.id.profile_nav_nfc_scan__to_taking_selfie)

    fun profileNavScanToHome(): NavDirections = ActionOnlyNavDirections(R.id.profile_nav_scan_to_home)

    fun profileNavNfcScanToMrz(): NavDirections = ActionOnlyNavDirections(R.id.profile_nav_nfc_scan_to_mrz)
  }
}
