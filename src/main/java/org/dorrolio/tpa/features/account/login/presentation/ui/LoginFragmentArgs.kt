/*
 * Holds the login screen's navigation arguments as an immutable value and converts them to and
 * from an Android Bundle. toBundle writes each field under a fixed snake_case key, and fromBundle
 * reads the same keys back, falling back to the constructor defaults (false or null) for any key
 * that is absent, so a round trip gives an equal object. Both methods must use identical key
 * strings; renaming a key on only one side silently resets that value to its default.
 */
package org.dorrolio.tpa.features.account.login.presentation.ui

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class LoginFragmentArgs(
  val isAddingAccount: Boolean = false,
  val accountName: String? = null,
  val userId: String? = null,
  val appLinkUrl: Uri? = null,
  val launchBusinessLogic: Boolean = false,
  val launchFlightsForBusinessLogic: Boolean = false,
  val isViewingFlights: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("is_adding_account", this.isAddingAccount)
    result.putString("account_name", this.accountName)
    result.putString("user_id", this.userId)
    // android.net.Uri implements Parcelable, so this first branch is the one taken and the Uri is
    // written with putParcelable.
    if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
      // A null appLinkUrl is still stored as a present key with a null value, so fromBundle finds
      // the key and reads back null.
      result.putParcelable("app_link_url", this.appLinkUrl as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
      result.putSerializable("app_link_url", this.appLinkUrl as Serializable?)
    }
    result.putBoolean("launch_business_logic", this.launchBusinessLogic)
    result.putBoolean("launch_flights_for_business_logic", this.launchFlightsForBusinessLogic)
    result.putBoolean("is_viewing_flights", this.isViewingFlights)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LoginFragmentArgs {
      // The class loader is set before any read so the Bundle can unparcel the Uri value with a
      // loader that can see its class.
      bundle.classLoader = LoginFragmentArgs::class.java.classLoader
      val __what_isAddingAccount : Boolean
      // Checking containsKey keeps the fallback equal to the constructor default; here an absent
      // key and a stored false both give false.
      if (bundle.containsKey("is_adding_account")) {
        __what_isAddingAccount = bundle.getBoolean("is_adding_account")
      } else {
        __what_isAddingAccount = false
      }
      val __what_accountName : String?
      if (bundle.containsKey("account_name")) {
        // getString returns null when the key holds null or a value that is not a String.
        __what_accountName = bundle.getString("account_name")
      } else {
        __what_accountName = null
      }
      val __what_userId : String?
      if (bundle.containsKey("user_id")) {
        __what_userId = bundle.getString("user_id")
      } else {
        __what_userId = null
      }
      val __what_appLinkUrl : Uri?
      if (bundle.containsKey("app_link_url")) {
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
            Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          // A stored null comes back as null; a non-Uri value under this key makes the cast throw
          // ClassCastException.
          __what_appLinkUrl = bundle.get("app_link_url") as Uri?
        } else {
          throw UnsupportedOperationException(Uri::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __what_appLinkUrl = null
      }
      val __what_launchBusinessLogic : Boolean
      if (bundle.containsKey("launch_business_logic")) {
        __what_launchBusinessLogic = bundle.getBoolean("launch_business_logic")
      } else {
        __what_launchBusinessLogic = false
      }
      val __what_launchFlightsForBusinessLogic : Boolean
      if (bundle.containsKey("launch_flights_for_business_logic")) {
        __what_launchFlightsForBusinessLogic = bundle.getBoolean("launch_flights_for_business_logic")
      } else {
        __what_launchFlightsForBusinessLogic = false
      }
      val __what_isViewingFlights : Boolean
      if (bundle.containsKey("is_viewing_flights")) {
        __what_isViewingFlights = bundle.getBoolean("is_viewing_flights")
      } else {
        __what_isViewingFlights = false
      }
      // Arguments are positional and must follow the constructor order; swapping the three
      // trailing Booleans would still compile but mix up the flags.
      return LoginFragmentArgs(__what_isAddingAccount, __what_accountName, __what_userId,
        __what_appLinkUrl, __what_launchBusinessLogic, __what_launchFlightsForBusinessLogic,
        __what_isViewingFlights)
    }
  }
}
