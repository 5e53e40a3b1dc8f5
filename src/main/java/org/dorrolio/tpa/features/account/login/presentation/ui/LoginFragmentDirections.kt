/*
 * Builds the NavDirections for the four actions that leave the login screen, each pairing an
 * action resource id with a Bundle of its arguments. The private constructor and private data
 * classes leave the companion factories as the only way in, and they expose just the NavDirections
 * interface. A NavController can then navigate using the id and bundle, and data-class equality
 * compares directions by their argument values.
 */
package org.dorrolio.tpa.features.account.login.presentation.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.dorrolio.tpa.features.account.R

class LoginFragmentDirections private constructor() {
  private data class AccountNavLoginToOnboarding(
    val startDestination: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.account_nav_login_to_onboarding

    override fun getArguments(): Bundle {
      val result = Bundle()
      // A null startDestination is still written, so the key is present with a null value.
      result.putString("start_destination", this.startDestination)
      return result
    }
  }

  private data class AccountNavLoginToResult(
    public val resultId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.account_nav_login_to_result

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("result_id", this.resultId)
      return result
    }
  }

  private data class AccountNavLoginToFlights(
    public val showShareBusinessLogic: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.account_nav_login_to_flights

    override fun getArguments(): Bundle {
      val result = Bundle()
      // This key is camelCase, unlike the snake_case keys elsewhere, so the receiving side must
      // read exactly "showShareBusinessLogic".
      result.putBoolean("showShareBusinessLogic", this.showShareBusinessLogic)
      return result
    }
  }

  companion object {
    fun accountNavLoginToOnboarding(startDestination: String? = null): NavDirections =
        AccountNavLoginToOnboarding(startDestination)

    fun accountNavLoginToResult(resultId: String): NavDirections = AccountNavLoginToResult(resultId)

    /**
     * The share action takes no arguments, so ActionOnlyNavDirections supplies just the id and an
     * empty bundle.
     */
    fun accountNavLoginToShare(): NavDirections =
        ActionOnlyNavDirections(R.id.account_nav_login_to_share)

    fun accountNavLoginToFlights(showShareBusinessLogic: Boolean = false): NavDirections =
        AccountNavLoginToFlights(showShareBusinessLogic)
  }
}
