/*
 * Defines the navigation targets the adding-flight screen can emit, as a sealed hierarchy
 * implementing Navigation, so a when over them can be exhaustive.
 */
package org.dorrolio.tpa.features.flight.presenter.ui

import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.app.lifecycle.Navigation
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg

sealed class AddingFlightNavigation : Navigation {
  data class ShowTravelRequirements(
    val flightDetailsItem: FlightDetailsItem
  ) : AddingFlightNavigation()

  object ShowAddAddingFlight: AddingFlightNavigation()

  data class ShowSavedAddingFlight(val shareCredentialsArray: Array<ShareCredentialsNavArg>? =
      null) : AddingFlightNavigation() {
    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ShowSavedAddingFlight) return false
      if (shareCredentialsArray != null) {
        if (other.shareCredentialsArray == null) return false
        // contentEquals compares element by element with equals, so two arrays holding equal
        // credentials in the same order make equal events.
        if (!shareCredentialsArray.contentEquals(other.shareCredentialsArray)) return false
      } else if (other.shareCredentialsArray != null) return false
      return true
    }

    /**
     * Kept consistent with equals: a null array hashes to 0, and equal contents give equal hashes.
     */
    override fun hashCode(): Int = shareCredentialsArray?.contentHashCode() ?: 0
  }
}
