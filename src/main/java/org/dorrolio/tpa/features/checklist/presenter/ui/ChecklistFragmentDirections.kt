/*
 * Builds the NavDirections for the three actions that leave the checklist screen, each pairing an
 * action id with an argument bundle. The constructor and the data classes are private, so the
 * companion factories are the only way to create these directions. The requirements action decides
 * at runtime how to store FlightDetailsItem. The travel pass action writes a string array and a
 * journey id, and the health action carries no arguments.
 */
package org.dorrolio.tpa.features.checklist.presenter.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.flights.R

class ChecklistFragmentDirections private constructor() {
  private data class FlightNavChecklistToRequirements(
    val flightDetailsItem: FlightDetailsItem
  ) : NavDirections {
    override fun getActionId(): Int = R.id.flight_nav_checklist_to_requirements

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // This checks the class, not the instance. Parcelable is tested first, so a type that
        // implements both interfaces is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(FlightDetailsItem::class.java)) {
          result.putParcelable("flightDetailsItem", this.flightDetailsItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FlightDetailsItem::class.java)) {
          result.putSerializable("flightDetailsItem", this.flightDetailsItem as Serializable)
        } else {
          // This is thrown from getArguments, so the failure appears when navigation reads the
          // arguments, not when the direction is built.
          throw UnsupportedOperationException(FlightDetailsItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class FlightNavChecklistToTravelPass(
    val resultIds: Array<String>,
    val journeyId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.flight_nav_checklist_to_travel_pass

    override fun getArguments(): Bundle {
        val result = Bundle()
        // These keys use snake_case, unlike the property names, so the receiving screen must read
        // "result_ids" and "journey_id".
        result.putStringArray("result_ids", this.resultIds)
        result.putString("journey_id", this.journeyId)
        return result
      }
  }

  companion object {
    fun flightNavChecklistToRequirements(flightDetailsItem: FlightDetailsItem): NavDirections =
        FlightNavChecklistToRequirements(flightDetailsItem)

    fun flightNavChecklistToTravelPass(resultIds: Array<String>, journeyId: String): NavDirections
        = FlightNavChecklistToTravelPass(resultIds, journeyId)

    /**
     * ActionOnlyNavDirections returns an empty arguments bundle, so the health destination
     * receives only the action id.
     */
    fun flightNavChecklistToHealth(): NavDirections =
        ActionOnlyNavDirections(R.id.flight_nav_checklist_to_health)
  }
}
