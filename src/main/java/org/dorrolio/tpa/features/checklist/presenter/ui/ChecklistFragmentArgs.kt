/*
 * Holds the checklist screen's three navigation arguments and converts them to and from a Bundle
 * keyed by the property names "airlineCode", "bookingRef" and "date". toBundle writes all three.
 * fromBundle requires every key to be present, rejects null strings and throws
 * IllegalArgumentException on either failure.
 */
package org.dorrolio.tpa.features.checklist.presenter.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChecklistFragmentArgs(
  val airlineCode: String,
  val bookingRef: String,
  val date: Long,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("airlineCode", this.airlineCode)
    result.putString("bookingRef", this.bookingRef)
    result.putLong("date", this.date)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChecklistFragmentArgs {
      // The class loader is set before any value is read, so that values needing class loading
      // resolve with this class's loader.
      bundle.classLoader = ChecklistFragmentArgs::class.java.classLoader
      val __airlineCode : String?
      if (bundle.containsKey("airlineCode")) {
        __airlineCode = bundle.getString("airlineCode")
        // A key that is present but holds null is still rejected, so the two non-null String
        // properties can be filled safely.
        if (__airlineCode == null) {
          throw IllegalArgumentException("Argument \"airlineCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"airlineCode\" is missing and does not have an android:defaultValue")
      }
      val __bookingRef : String?
      if (bundle.containsKey("bookingRef")) {
        __bookingRef = bundle.getString("bookingRef")
        if (__bookingRef == null) {
          throw IllegalArgumentException("Argument \"bookingRef\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bookingRef\" is missing and does not have an android:defaultValue")
      }
      val __date : Long
      if (bundle.containsKey("date")) {
        // getLong returns a primitive, so only the key's absence is checked. For example, a stored
        // date of 0 is returned as 0, while a missing "date" key throws.
        __date = bundle.getLong("date")
      } else {
        throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
      }
      // The values are passed in constructor order: airlineCode, bookingRef, date.
      return ChecklistFragmentArgs(__airlineCode, __bookingRef, __date)
    }
  }
}
