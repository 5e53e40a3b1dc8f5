/*
 * Builds Navigation-component NavDirections for the three actions that leave the flight list. Each
 * companion factory returns one of two things. Where the action takes arguments, it returns a
 * private data class that packs them into a fresh Bundle when getArguments is called. Where it
 * takes none, it returns an ActionOnlyNavDirections. The outer class has a private constructor, so
 * callers go only through the companion.
 */
package org.dorrolio.tpa.features.flight.presenter.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.flights.R

class AddingFlightFragmentDirections private constructor() {
  private data class FlightNavFlightListToRequirements(
    val flightDetailsItem: FlightDetailsItem
  ) : NavDirections {
    override fun getActionId(): Int = R.id.flight_nav_flight_list_to_requirements

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check runs on the declared class, not on the instance, so the same branch is taken on
      // every call; Parcelable wins if FlightDetailsItem implements both interfaces.
      if (Parcelable::class.java.isAssignableFrom(FlightDetailsItem::class.java)) {
        result.putParcelable("flightDetailsItem", this.flightDetailsItem as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(FlightDetailsItem::class.java)) {
        result.putSerializable("flightDetailsItem", this.flightDetailsItem as Serializable)
      } else {
        // Reached only when FlightDetailsItem implements neither interface; then every request for
        // this action's arguments throws instead of failing at compile time.
        throw UnsupportedOperationException(FlightDetailsItem::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class FlightNavFlightListToInfoAboutAddingAFlight(
    val shareCredentialsArray: Array<ShareCredentialsNavArg>? = null,
    val showShareBusinessLogic: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.flight_nav_flight_list_to_info_about_adding_a_flight

    override fun getArguments(): Bundle {
      val result = Bundle()
      // A null array is still written under its key, with a null value; the unchecked cast assumes
      // the ShareCredentialsNavArg elements are Parcelable.
      result.putParcelableArray("shareCredentialsArray", this.shareCredentialsArray as
          Array<Parcelable>?)
      result.putBoolean("showShareBusinessLogic", this.showShareBusinessLogic)
      return result
    }
  }

  companion object {
    fun flightNavFlightListToRequirements(flightDetailsItem: FlightDetailsItem): NavDirections =
        FlightNavFlightListToRequirements(flightDetailsItem =
        flightDetailsItem)

    fun flightNavFlightListToAddFlight(): NavDirections =
        ActionOnlyNavDirections(R.id.flight_nav_flight_list_to_add_flight)

    /**
     * Both parameters have defaults, so a call with no arguments gives a null array and false.
     */
    fun flightNavFlightListToInfoAboutAddingAFlight(shareCredentialsArray:
        Array<ShareCredentialsNavArg>? = null, showShareBusinessLogic: Boolean = false):
        NavDirections = FlightNavFlightListToInfoAboutAddingAFlight(shareCredentialsArray =
        shareCredentialsArray, showShareBusinessLogic = showShareBusinessLogic)
  }
}
