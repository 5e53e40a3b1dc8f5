/*
 * Builds the navigation requests for actions leaving the stored flights screens. Companion factory
 * methods return either an ActionOnlyNavDirections holding just an action id, or one of the
 * private data classes that keep the typed arguments. Each data class packs its arguments into a
 * fresh Bundle under fixed string keys when the navigation component calls getArguments. Callers
 * cannot construct the classes directly and must go through the companion.
 */
package org.dorrolio.tpa.features.yourflights.presenter.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.flights.R

/**
 * The private constructor blocks instances, so the nested classes are reached only through the
 * companion factories.
 */
class YourFlightsFragmentDirections private constructor() {
    private data class StoredFlightsToShare(val shareCredentialsArray: Array<ShareCredentialsNavArg>) : NavDirections {
        override fun getActionId(): Int = R.id.stored_flights_to_share
        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // The cast succeeds at runtime only if ShareCredentialsNavArg implements
                // Parcelable, since the array is checked as Parcelable[]; otherwise it throws
                // ClassCastException.
                result.putParcelableArray("shareCredentialsArray", shareCredentialsArray as Array<Parcelable?>)
                return result
            }
    }

    private data class StoredFlightNavFlightListToTravelPass(val resultIds: Array<String>,
            val journeyId: String) : NavDirections {
        override fun getActionId(): Int = R.id.stored_flight_nav_flight_list_to_travel_pass
        override fun getArguments(): Bundle {
                val result = Bundle()
                // These keys are snake_case, while the other actions use camelCase names, so the
                // receiver must read back exactly these strings.
                result.putStringArray("result_ids", resultIds)
                result.putString("journey_id", journeyId)
                return result
            }
    }

    private data class StoredFlightNavFlightListToChecklist(val airlineCode: String, val bookingRef: String,
            val date: Long) : NavDirections {
        override fun getActionId(): Int = R.id.stored_flight_nav_flight_list_to_checklist
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("airlineCode", airlineCode)
                result.putString("bookingRef", bookingRef)
                // The date is stored as a raw Long with no conversion, so its unit is whatever the
                // caller passed.
                result.putLong("date", date)
                return result
            }
    }

    private data class StoredFlightNavFlightListToRequirements(val flightDetailsItem: FlightDetailsItem) :
            NavDirections {
        override fun getActionId(): Int = R.id.stored_flight_nav_flight_list_to_requirements
        override fun getArguments(): Bundle {
                val result = Bundle()
                // The check runs on the declared class, not on the instance, so the branch is
                // fixed for every call. A type that is both Parcelable and Serializable takes the
                // Parcelable path.
                if (Parcelable::class.java.isAssignableFrom(FlightDetailsItem::class.java)) {
                    result.putParcelable("flightDetailsItem", flightDetailsItem as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FlightDetailsItem::class.java)) {
                    result.putSerializable("flightDetailsItem", flightDetailsItem as Serializable)
                } else {
                    throw UnsupportedOperationException(FlightDetailsItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }
    }

    companion object {
        /**
         * ActionOnlyNavDirections supplies an empty Bundle, so the destination receives no
         * arguments.
         */
        fun flightsInfoAboutAddingAFlightToAddFlights(): NavDirections =
                ActionOnlyNavDirections(R.id.flights_info_about_adding_a_flight_to_add_flights)

        fun storedFlightNavFlightListToTravelPass(resultIds: Array<String>, journeyId: String):
                NavDirections = StoredFlightNavFlightListToTravelPass(resultIds, journeyId)

        fun storedFlightNavFlightListToRequirements(flightDetailsItem: FlightDetailsItem):
                NavDirections = StoredFlightNavFlightListToRequirements(flightDetailsItem)

        /**
         * Like the action above, this carries only the action id and no arguments.
         */
        fun storedFlightsToHome(): NavDirections = ActionOnlyNavDirections(R.id.stored_flights_to_home)

        fun storedFlightsToShare(shareCredentialsArray: Array<ShareCredentialsNavArg>):
                NavDirections = StoredFlightsToShare(shareCredentialsArray)

        fun storedFlightNavFlightListToChecklist(airlineCode: String, bookingRef: String, date: Long):
                NavDirections = StoredFlightNavFlightListToChecklist(airlineCode, bookingRef, date)
    }
}
