/*
 * Carries the PassportEntry argument for the passport NFC scan destination and converts it to and
 * from a Bundle under the key "passport_entry". toBundle chooses putParcelable or putSerializable
 * by checking at runtime which interface PassportEntry implements, and throws if it implements
 * neither. fromBundle reverses this and rejects a missing key or a null value with
 * IllegalArgumentException, so the resulting args never hold a null entry.
 */
package org.dorrolio.tpa.features.onboarding.nfcscan.presentation.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.dorrolio.tpa.app.passport.domain.PassportEntry

data class PassportNfcScanFragmentArgs(
  val passportEntry: PassportEntry
) : NavArgs {
  /**
   * The casts below are guarded by the runtime isAssignableFrom checks, so the cast warning is
   * suppressed.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a class that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(PassportEntry::class.java)) {
      result.putParcelable("passport_entry", this.passportEntry as Parcelable)
    } else
    if (Serializable::class.java.isAssignableFrom(PassportEntry::class.java)) {
      result.putSerializable("passport_entry", this.passportEntry as Serializable)
    } else {
      throw UnsupportedOperationException(PassportEntry::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    /**
     * Lets Java callers call fromBundle as a static method.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): PassportNfcScanFragmentArgs {
      // Sets the app's class loader so the bundle can find the PassportEntry class when it
      // unmarshals the stored value.
      bundle.classLoader = PassportNfcScanFragmentArgs::class.java.classLoader
      val __passportEntry : PassportEntry?
      if (bundle.containsKey("passport_entry")) {
        if (Parcelable::class.java.isAssignableFrom(PassportEntry::class.java) ||
            Serializable::class.java.isAssignableFrom(PassportEntry::class.java)) {
          // The cast is to a nullable type, so a stored null reaches the explicit check below
          // instead of failing here.
          __passportEntry = bundle.get("passport_entry") as PassportEntry?
        } else {
          throw UnsupportedOperationException(PassportEntry::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__passportEntry == null) {
          throw IllegalArgumentException("Argument \"passport_entry\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"passport_entry\" is missing and does not have an android:defaultValue")
      }
      return PassportNfcScanFragmentArgs(__passportEntry)
    }
  }
}
