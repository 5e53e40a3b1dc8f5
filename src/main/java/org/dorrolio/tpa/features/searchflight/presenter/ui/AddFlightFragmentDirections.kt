/*
 * Builds the navigation actions that leave the add-flight screen. Each one packs its arguments
 * into a Bundle under fixed keys and names the action id to follow.
 */
package org.dorrolio.tpa.features.searchflight.presenter.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import org.dorrolio.tpa.flights.R

/**
 * Never instantiated, so callers use the companion factories. These return plain NavDirections,
 * which keeps the private classes hidden.
 */
class AddFlightFragmentDirections private constructor() {
    private data class FlightNavAddFlightToDepartDatePicker(
        val date: Long
    ) : NavDirections {
        /**
         * A new Bundle is built on every call.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("date", this.date)
            return result
        }

        override fun getActionId(): Int =
            R.id.flight_nav_add_flight_to_depart_date_picker
    }

    private data class FlightNavAddFlightToFlightList(
        val airlineCode: String,
        val bookingRef: String?,
        val date: Long
    ) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("airlineCode", this.airlineCode)
            // A null booking reference is still stored under the bookingRef key, with a null
            // value.
            result.putString("bookingRef", this.bookingRef)
           result.putLong("date", this.date)
           return result
        }

        override fun getActionId(): Int = R.id.flight_nav_add_flight_to_flight_list
    }

    companion object {

        fun flightNavAddFlightToDepartDatePicker(date: Long): NavDirections =
            FlightNavAddFlightToDepartDatePicker(date)

        fun flightNavAddFlightToFlightList(
            airlineCode: String,
            bookingRef: String?,
            date: Long
        ): NavDirections =
            FlightNavAddFlightToFlightList(airlineCode, bookingRef, date)
    }
}
