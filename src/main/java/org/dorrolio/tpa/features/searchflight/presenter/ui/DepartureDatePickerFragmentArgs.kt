/*
 * Navigation arguments for the departure date picker, written to and read from a Bundle under the
 * key "date"; toBundle always writes that key and fromBundle requires it, so the two round-trip.
 */
package org.dorrolio.tpa.features.searchflight.presenter.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * @param date: Date format is expected to be long data type
 */
data class DepartureDatePickerFragmentArgs(
    val date: Long
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("date", this.date)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DepartureDatePickerFragmentArgs {
            bundle.classLoader = DepartureDatePickerFragmentArgs::class.java.classLoader
            val __date : Long
            // Bundle.getLong returns 0 for a missing key, so the key is checked first to throw
            // rather than quietly use 0.
            if (bundle.containsKey("date")) {
                __date = bundle.getLong("date")
            } else {
                throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
            }
            return DepartureDatePickerFragmentArgs(__date)
        }
    }
}
