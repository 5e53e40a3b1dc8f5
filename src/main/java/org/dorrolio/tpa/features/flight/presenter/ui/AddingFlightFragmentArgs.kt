/*
 * Holds the add-flight screen's three navigation arguments and converts them to and from a Bundle
 * using the keys airlineCode, bookingRef and date.
 */
package org.dorrolio.tpa.features.flight.presenter.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddingFlightFragmentArgs(
    public val airlineCode: kotlin.String,
    public val bookingRef: kotlin.String?,
    public val date: kotlin.Long,
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("airlineCode", this.airlineCode)
        // A null booking reference is still stored under its key, so fromBundle accepts the round
        // trip.
        result.putString("bookingRef", this.bookingRef)
        result.putLong("date", this.date)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): AddingFlightFragmentArgs {
            // Sets the loader for this class before any values are read from the bundle.
            bundle.setClassLoader(AddingFlightFragmentArgs::class.java.classLoader)
            val __airlineCode : kotlin.String?
            if (bundle.containsKey("airlineCode")) {
                __airlineCode = bundle.getString("airlineCode")
                // A key that is present but holds null is rejected, because the airline code must
                // be non-null.
                if (__airlineCode == null) {
                    throw IllegalArgumentException("Argument \"airlineCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"airlineCode\" is missing and does not have an android:defaultValue")
            }
            val __bookingRef : kotlin.String?
            if (bundle.containsKey("bookingRef")) {
                // The key is mandatory, but its value may be null.
                __bookingRef = bundle.getString("bookingRef")
            } else {
                throw IllegalArgumentException("Required argument \"bookingRef\" is missing and does not have an android:defaultValue")
            }
            val __date : kotlin.Long
            if (bundle.containsKey("date")) {
                // Read as a primitive Long, so the value is never null.
                __date = bundle.getLong("date")
            } else {
                throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
            }
            return AddingFlightFragmentArgs(__airlineCode, __bookingRef, __date)
        }
    }
}
