/*
 * Builds the navigation actions that lead away from the home screen. Each action is a
 * NavDirections object that pairs an action id from R with a Bundle of arguments. Callers go
 * through the companion functions only, since the outer class cannot be constructed and the
 * classes that carry arguments are private. Actions with no arguments come back as
 * ActionOnlyNavDirections. The rest are small data classes whose getArguments writes each property
 * under a fixed string key, and the destination must read exactly those keys.
 */
package org.dorrolio.tpa.features.home.home.presentation.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.features.home.R

/**
 * The private constructor means the class serves only as a holder for its companion functions.
 */
class HomeFragmentDirections private constructor() {
  private data class HomeNavActionHomeToAccount(
    public val accountName: String? = null,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.home_nav_action_home_to_account

    /**
     * A null accountName is still written, so the destination finds the key present with a null
     * value rather than missing.
     */
    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("account_name", this.accountName)
      return result
    }
  }

  private data class HomeNavActionHomeToOnboarding(
    public val startDestination: String? = null,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.home_nav_action_home_to_onboarding

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("start_destination", this.startDestination)
      return result
    }
  }

  private data class HomeNavActionHomeToQrscan(
    public val title: String,
    public val isQrFromPhotosAllowed: Boolean = false,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.home_nav_action_home_to_qrscan

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("title", this.title)
      // The flag is always written, so a caller that omits it sends false.
      result.putBoolean("is_qr_from_photos_allowed", this.isQrFromPhotosAllowed)
      return result
    }
  }

  private data class HomeNavActionHomeToShare(
    public val shareCredentialsArray: Array<ShareCredentialsNavArg>,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.home_nav_action_home_to_share

    @Suppress("UNCHECKED_CAST")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // This key is camelCase, unlike the snake_case keys of the other actions, and the
      // destination must read the same spelling. The cast lets the array go into the Bundle as a
      // Parcelable array.
      result.putParcelableArray("shareCredentialsArray", this.shareCredentialsArray as Array<Parcelable>)
      return result
    }
  }

  private data class HomeNavActionHomeToFlights(
    public val showTravelStatusUpdated: Boolean,
    public val shareCredentialsArray: Array<ShareCredentialsNavArg>? = null,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.home_nav_action_home_to_flights

    @Suppress("UNCHECKED_CAST")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("showTravelStatusUpdated", this.showTravelStatusUpdated)
      // When no array is given, null is stored under this key next to the boolean, which is always
      // present.
      result.putParcelableArray("shareCredentialsArray", this.shareCredentialsArray as Array<Parcelable>?)
      return result
    }
  }

  public companion object {
    public fun homeNavActionHomeToAccount(accountName: String? = null): NavDirections =
        HomeNavActionHomeToAccount(accountName)

    public fun homeNavActionHomeToOnboarding(startDestination: String? = null): NavDirections =
        HomeNavActionHomeToOnboarding(startDestination)

    /**
     * With no arguments, ActionOnlyNavDirections supplies just the action id and an empty argument
     * Bundle.
     */
    public fun homeNavActionHomeToHealth(): NavDirections =
        ActionOnlyNavDirections(R.id.home_nav_action_home_to_health)

    /**
     * Only title is required; the photo flag defaults to false, matching the data class default.
     */
    public fun homeNavActionHomeToQrscan(title: String, isQrFromPhotosAllowed: Boolean =
        false): NavDirections = HomeNavActionHomeToQrscan(title, isQrFromPhotosAllowed)

    public fun homeNavActionHomeToShare(shareCredentialsArray: Array<ShareCredentialsNavArg>):
        NavDirections = HomeNavActionHomeToShare(shareCredentialsArray)

    public fun homeNavActionHomeToProfile(): NavDirections =
        ActionOnlyNavDirections(R.id.home_nav_action_home_to_profile)

    public fun homeNavActionHomeToFlights(showTravelStatusUpdated: Boolean,
        shareCredentialsArray: Array<ShareCredentialsNavArg>? = null): NavDirections =
        HomeNavActionHomeToFlights(showTravelStatusUpdated, shareCredentialsArray)

    public fun homeNavActionHomeToTravelRequirements(): NavDirections =
        ActionOnlyNavDirections(R.id.home_nav_action_home_to_travel_requirements)

    public fun homeNavActionHomeToLabLocator(): NavDirections =
        ActionOnlyNavDirections(R.id.home_nav_action_home_to_lab_locator)

    public fun homeNavActionHomeToPrivacy(): NavDirections =
        ActionOnlyNavDirections(R.id.home_nav_action_home_to_privacy)
  }
}
