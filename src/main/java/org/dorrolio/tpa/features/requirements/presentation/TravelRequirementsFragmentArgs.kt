/*
 * Holds the single required navigation argument for TravelRequirementsFragment and converts it to
 * and from a Bundle under the "flightDetailsItem" key. toBundle checks FlightDetailsItem's class
 * at runtime to choose Parcelable or Serializable storage, and fromBundle reads the value back
 * after the same check. fromBundle throws IllegalArgumentException when the key is missing or
 * holds null. Both directions throw UnsupportedOperationException when the type is neither
 * Parcelable nor Serializable.
 */
package org.dorrolio.tpa.features.requirements.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import java.io.Serializable

data class TravelRequirementsFragmentArgs(
    val flightDetailsItem: FlightDetailsItem,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(FlightDetailsItem::class.java)) {
            result.putParcelable("flightDetailsItem", flightDetailsItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FlightDetailsItem::class.java)) {
            result.putSerializable("flightDetailsItem", flightDetailsItem as Serializable)
        } else {
            throw UnsupportedOperationException(
                FlightDetailsItem::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): TravelRequirementsFragmentArgs {
            // Sets the app's class loader so the Bundle can rebuild FlightDetailsItem when it
            // unparcels its contents.
            bundle.setClassLoader(TravelRequirementsFragmentArgs::class.java.classLoader)
            val __flightDetailsItem : FlightDetailsItem?
            if (bundle.containsKey("flightDetailsItem")) {
                if (Parcelable::class.java.isAssignableFrom(FlightDetailsItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(FlightDetailsItem::class.java)) {
                    // A stored value of another type fails this cast with ClassCastException,
                    // while null passes and is rejected just below.
                    __flightDetailsItem =
                        bundle.get("flightDetailsItem") as FlightDetailsItem?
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
            return TravelRequirementsFragmentArgs(__flightDetailsItem)
        }
    }
}
