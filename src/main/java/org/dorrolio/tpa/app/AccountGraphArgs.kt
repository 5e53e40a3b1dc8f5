/*
 * Carries four boolean navigation arguments for the account graph and converts them to and from a
 * Bundle. toBundle writes each flag under a snake_case key, and fromBundle reads the same keys
 * back, so the key strings in both methods must match exactly for a round trip to keep values.
 * Each flag defaults to false, both in the constructor and when its key is missing from the
 * bundle.
 */
package org.dorrolio.tpa.app

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class AccountGraphArgs(
  val isAddingAccount: Boolean = false,
  val launchBusinessLogic: Boolean = false,
  val launchFlightsForBusinessLogic: Boolean = false,
  val isViewingFlights: Boolean = false
) : NavArgs {


  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("is_adding_account", this.isAddingAccount)
    result.putBoolean("launch_business_logic", this.launchBusinessLogic)
    result.putBoolean("launch_flights_for_business_logic", this.launchFlightsForBusinessLogic)
    result.putBoolean("is_viewing_flights", this.isViewingFlights)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AccountGraphArgs {
      // Sets the class loader the bundle uses when it unparcels values, before any key is read.
      bundle.classLoader = AccountGraphArgs::class.java.classLoader
      val __is_adding_account : Boolean
      // A missing key gives false, so an empty bundle yields all four flags false.
      if (bundle.containsKey("is_adding_account")) {
        __is_adding_account = bundle.getBoolean("is_adding_account")
      } else {
        __is_adding_account = false
      }
      val __launch_business_logic : Boolean
      if (bundle.containsKey("launch_business_logic")) {
        __launch_business_logic = bundle.getBoolean("launch_business_logic")
      } else {
        __launch_business_logic = false
      }
      val __launch_flights_for_business_logic : Boolean
      if (bundle.containsKey("launch_flights_for_business_logic")) {
        __launch_flights_for_business_logic = bundle.getBoolean("launch_flights_for_business_logic")
      } else {
        __launch_flights_for_business_logic = false
      }
      val __is_viewing_flights : Boolean
      if (bundle.containsKey("is_viewing_flights")) {
        __is_viewing_flights = bundle.getBoolean("is_viewing_flights")
      } else {
        __is_viewing_flights = false
      }
      return org.dorrolio.tpa.app.AccountGraphArgs(__is_adding_account,
          __launch_business_logic,
          __launch_flights_for_business_logic,
          __is_viewing_flights)
    }
  }
}
