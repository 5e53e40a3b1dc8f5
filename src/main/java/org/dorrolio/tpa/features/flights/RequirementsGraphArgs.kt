/*
 * Carries one FlightDetailsItem as a navigation argument, packing it into a Bundle under the key
 * "flightDetailsItem" and reading it back from one. toBundle chooses putParcelable or
 * putSerializable by checking at run time which interface the item's class implements, and
 * fromBundle reads the same key, so both sides must use the same key string. If the item type
 * implements neither interface, both directions throw UnsupportedOperationException.
 */
package org.dorrolio.tpa.features.flights

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem

data class RequirementsGraphArgs(
    val flightDetailsItem: FlightDetailsItem
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class that implements both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(FlightDetailsItem::class.java)) {
            result.putParcelable("flightDetailsItem", this.flightDetailsItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FlightDetailsItem::class.java)) {
            result.putSerializable("flightDetailsItem", this.flightDetailsItem as Serializable)
        } else {
            throw UnsupportedOperationException(FlightDetailsItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RequirementsGraphArgs {
            // The class loader is set before any read so the Bundle can rebuild the app's own item
            // class when it unparcels the value.
            bundle.classLoader = RequirementsGraphArgs::class.java.classLoader
            val __flightDetailsItem : FlightDetailsItem?
            if (bundle.containsKey("flightDetailsItem")) {
                if (Parcelable::class.java.isAssignableFrom(FlightDetailsItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(FlightDetailsItem::class.java)) {
                    // bundle.get returns the value in whichever form it was stored, so one cast
                    // covers both the Parcelable and the Serializable path.
                    __flightDetailsItem = bundle.get("flightDetailsItem") as FlightDetailsItem?
                } else {
                    throw UnsupportedOperationException(FlightDetailsItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected here, apart from the
                // missing-key case below.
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
