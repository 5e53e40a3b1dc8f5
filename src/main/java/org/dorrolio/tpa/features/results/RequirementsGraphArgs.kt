/*
 * Passes one required FlightDetailsItem between destinations through a Bundle under the key
 * "flightDetailsItem". Both directions check at run time whether FlightDetailsItem implements
 * Parcelable or Serializable, and throw UnsupportedOperationException if it is neither. toBundle
 * prefers Parcelable when both apply. fromBundle rejects a missing key or a null value with
 * IllegalArgumentException.
 */
package org.dorrolio.tpa.features.results

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem

data class RequirementsGraphArgs (
    val flightDetailsItem: FlightDetailsItem
) : NavArgs {
    @Suppress("DEPRECATION")
    fun toBundle(): Bundle {
        val bundle = Bundle()
        // The test is on the declared class, not the instance, so every call takes the same
        // branch.
        if (Parcelable::class.java.isAssignableFrom(FlightDetailsItem::class.java)) {
            bundle.putParcelable("flightDetailsItem", this.flightDetailsItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FlightDetailsItem::class.java)) {
            bundle.putSerializable("flightDetailsItem", this.flightDetailsItem as Serializable)
        } else {
            throw UnsupportedOperationException(FlightDetailsItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return bundle
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): RequirementsGraphArgs {
            // Set before reading so the stored object can be rebuilt with this app's classes.
            bundle.setClassLoader(RequirementsGraphArgs::class.java.classLoader)
            val __flightDetailsItem : FlightDetailsItem?
            if (bundle.containsKey("flightDetailsItem")) {
                if (Parcelable::class.java.isAssignableFrom(FlightDetailsItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(FlightDetailsItem::class.java)) {
                    // The untyped get covers both storage forms. The cast throws
                    // ClassCastException if the stored value is some other type.
                    __flightDetailsItem = bundle.get("flightDetailsItem") as FlightDetailsItem?
                } else {
                    throw UnsupportedOperationException(FlightDetailsItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__flightDetailsItem == null) {
                    throw IllegalArgumentException("Argument \"flightDetailsItem\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"flightDetailsItem\" is missing and does not have an android:defaultValue")
            }
            return RequirementsGraphArgs(__flightDetailsItem)
        }
    }
}
