/*
 * Builds the NavDirections for the results screen's outgoing navigation actions. Each companion
 * factory wraps its arguments in a private data class. That class's getActionId returns the action
 * resource id, and its getArguments packs the values into a new Bundle under fixed keys. Callers
 * only see the NavDirections interface. The home action has no arguments, so it uses
 * ActionOnlyNavDirections.
 */
package org.dorrolio.tpa.features.results.test.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.features.results.R

class ResultsFragmentDirections private constructor() {
  private data class ResultsNavActionResultsToRequirements(
    val flightDetailsItem: FlightDetailsItem
  ) : NavDirections {
    override fun getActionId(): Int = R.id.results_nav_action_results_to_requirements

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check inspects the declared class, not the instance, so the same branch runs on every
      // call. If FlightDetailsItem implements neither interface, getArguments throws
      // UnsupportedOperationException rather than returning a Bundle.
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
  }

  private data class ResultsNavActionResultsToShare(
    val shareCredentialsArray: Array<ShareCredentialsNavArg>
  ) : NavDirections {
    override fun getActionId(): Int = R.id.results_nav_action_results_to_share

    override fun getArguments(): Bundle {
      val result = Bundle()
      // putParcelableArray takes the array as it is, which requires ShareCredentialsNavArg to be
      // Parcelable; no per-element conversion happens here.
      result.putParcelableArray("shareCredentialsArray", this.shareCredentialsArray)
      return result
    }
  }

  private data class ResultsNavActionResultsToQr(
    val title: String,
    val isQrFromPhotosAllowed: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.results_nav_action_results_to_qr

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("title", this.title)
      // The destination must read these exact key strings; this action uses a snake_case key for
      // the flag, while the title key is a plain name.
      result.putBoolean("is_qr_from_photos_allowed", this.isQrFromPhotosAllowed)
      return result
    }
  }

  private data class ResultsNavActionResultsToReasons(
    val journeyId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.results_nav_action_results_to_reasons

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("journey_id", this.journeyId)
      return result
    }
  }

  private data class ResultsNavActionResultsToHealth(
    val resultId: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.results_nav_action_results_to_health

    override fun getArguments(): Bundle {
      val result = Bundle()
      // resultId may be null; putString then stores a null value, so the key is present in the
      // Bundle even when no id was given.
      result.putString("resultId", this.resultId)
      return result
    }
  }

  companion object {
    fun resultsNavActionResultsToRequirements(flightDetailsItem: FlightDetailsItem): NavDirections =
        ResultsNavActionResultsToRequirements(flightDetailsItem)

    fun resultsNavActionResultsToHome():
        NavDirections = ActionOnlyNavDirections(R.id.results_nav_action_results_to_home)

    fun resultsNavActionResultsToShare(shareCredentialsArray: Array<ShareCredentialsNavArg>):
        NavDirections = ResultsNavActionResultsToShare(shareCredentialsArray)

    fun resultsNavActionResultsToQr(title: String, isQrFromPhotosAllowed: Boolean = false):
        NavDirections = ResultsNavActionResultsToQr(title, isQrFromPhotosAllowed)

    fun resultsNavActionResultsToReasons(journeyId: String): NavDirections =
        ResultsNavActionResultsToReasons(journeyId)

    fun resultsNavActionResultsToHealth(resultId: String? = null): NavDirections =
        ResultsNavActionResultsToHealth(resultId)
  }
}
