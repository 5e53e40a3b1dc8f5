/*
 * Lists every destination the your-flights screen can ask to open, each carrying the arguments its
 * target needs. The class is sealed, so a `when` over it can cover all cases. Plain singletons
 * stand for destinations that need no data.
 */
package org.dorrolio.tpa.features.yourflights.presenter.viewmodel

import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.app.lifecycle.Navigation
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg

sealed class YourFlightsNavigation : Navigation {
  data class ShowShareCredentials(val shareCredentialsArray: Array<ShareCredentialsNavArg>): YourFlightsNavigation() {
    /**
     * A data class would compare an Array property by reference. These overrides compare, hash and
     * print the elements instead, so two events holding equal credential arrays count as equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ShowShareCredentials) return false

      if (!shareCredentialsArray.contentEquals(other.shareCredentialsArray)) return false

      return true
    }

    override fun hashCode(): Int {
      return shareCredentialsArray.contentHashCode()
    }

    override fun toString(): String {
      return "ShowShareCredentials(shareCredentialsArray=${shareCredentialsArray.contentToString()})"
    }
  }
  data class ShowTravelPass(val resultIds: List<String>, val journeyId: String) : YourFlightsNavigation()
  data class ShowChecklist(val airlineCode: String, val bookingRed: String, val departureDate: Long) : YourFlightsNavigation()
  data class ShowTravelRequirements(val flightDetailsItem: FlightDetailsItem) : YourFlightsNavigation()
  object DisplayAddFlight : YourFlightsNavigation()
  object TakeUserToHomeScreen : YourFlightsNavigation()
}
