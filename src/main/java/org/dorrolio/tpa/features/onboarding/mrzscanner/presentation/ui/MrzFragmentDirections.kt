/*
 * Builds NavDirections for the four actions that leave the MRZ screen. Three actions carry no
 * arguments. The NFC-scan action packs a PassportEntry into its argument Bundle under
 * "passport_entry".
 */
package org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import org.dorrolio.tpa.app.passport.domain.PassportEntry
import org.dorrolio.tpa.features.onboarding.R

class MrzFragmentDirections private constructor() {
  /**
   * A data class, so two directions built from equal entries compare equal.
   */
  private data class AccountNavNfcScan(
    val passportEntry: PassportEntry,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.account_nav_nfc_scan

    @SuppressWarnings("CyclomaticComplexMethod")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored with
        // putParcelable. The destination must read the same "passport_entry" key.
        if (Parcelable::class.java.isAssignableFrom(PassportEntry::class.java)) {
          result.putParcelable("passport_entry", this.passportEntry as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PassportEntry::class.java)) {
          result.putSerializable("passport_entry", this.passportEntry as Serializable)
        } else {
          // A type that implements neither interface fails only when the arguments are requested,
          // not when accountNavNfcScan builds the directions.
          throw UnsupportedOperationException(PassportEntry::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Action-only directions hand the navigator an action id with empty arguments.
     */
    fun accountNavLoginToHome(): NavDirections = ActionOnlyNavDirections(R.id.account_nav_login_to_home)

    fun onboardingNavMrzToAllSet(): NavDirections =
        ActionOnlyNavDirections(R.id.onboarding_nav_mrz_to_all_set)

    fun accountNavNfcScan(passportEntry: PassportEntry): NavDirections =
        AccountNavNfcScan(passportEntry)

    fun profileNavMrzToTakingSelfie(): NavDirections =
        ActionOnlyNavDirections(R.id.profile_nav_mrz_to_taking_selfie)
  }
}
