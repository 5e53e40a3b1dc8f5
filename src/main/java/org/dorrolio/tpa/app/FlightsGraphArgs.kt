/*
 * Carries the flights graph's navigation arguments and converts them to and from a Bundle. Unlike
 * the account arguments, showTravelStatusUpdated has no default, so fromBundle rejects any bundle
 * that lacks that key. The share flag falls back to false and segmentId falls back to null.
 */
package org.dorrolio.tpa.app

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class FlightsGraphArgs(
  val showTravelStatusUpdated: Boolean,
  val showShareBusinessLogic: Boolean = false,
  val segmentId: String? = null
) : NavArgs {


  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("showTravelStatusUpdated", this.showTravelStatusUpdated)
    result.putBoolean("showShareBusinessLogic", this.showShareBusinessLogic)
    // A null segmentId is still stored under segment_id, so fromBundle finds the key and reads
    // back null.
    result.putString("segment_id", this.segmentId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FlightsGraphArgs {
      bundle.classLoader = FlightsGraphArgs::class.java.classLoader
      val __showTravelStatusUpdated : Boolean
      if (bundle.containsKey("showTravelStatusUpdated")) {
        __showTravelStatusUpdated = bundle.getBoolean("showTravelStatusUpdated")
      } else {
        // An empty bundle fails here, before the other keys are read.
        throw IllegalArgumentException("Required argument \"showTravelStatusUpdated\" is missing and does not have an android:defaultValue")
      }
      val __showShareBusinessLogic : Boolean
      if (bundle.containsKey("showShareBusinessLogic")) {
        __showShareBusinessLogic = bundle.getBoolean("showShareBusinessLogic")
      } else {
        __showShareBusinessLogic = false
      }
      val __segmentId : String?
      if (bundle.containsKey("segment_id")) {
        __segmentId = bundle.getString("segment_id")
      } else {
        __segmentId = null
      }
      return org.dorrolio.tpa.app.FlightsGraphArgs(__showTravelStatusUpdated, __showShareBusinessLogic,
          __segmentId)
    }
  }
}
