/*
 * Builds the navigation actions that leave the share-credentials screen, as NavDirections the
 * fragment passes to NavController.navigate. The private constructor leaves only the companion
 * factories. The home action carries no arguments, while the confirmation action packs the
 * requester's name and type into a Bundle.
 */
package org.dorrolio.tpa.features.share.sharecredentials.presentation.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.dorrolio.tpa.features.share.R

class ShareCredentialsFragmentDirections private constructor() {
    /**
     * Private so callers only see NavDirections. As a data class, two actions built with equal
     * strings compare equal.
     */
    private data class ShareNavShareCredentialsToShareConfirmation(
        val navShareCredentialRequester: String,
        val navShareCredentialRequesterType: String,
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.share_nav_share_credentials_to_share_confirmation

        @SuppressWarnings("CyclomaticComplexMethod")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // These keys must match the argument names the confirmation destination reads.
                // Both values are always put, since neither can be null.
                result.putString("nav_share_credential_requester", this.navShareCredentialRequester)
                result.putString(
                    "nav_share_credential_requester_type",
                    this.navShareCredentialRequesterType,
                )
                return result
            }
    }

    companion object {
        /**
         * Carries only the action id, so the home destination receives no arguments.
         */
        fun shareNavShareCredentialsToHome(): NavDirections =
            ActionOnlyNavDirections(R.id.share_nav_share_credentials_to_home)

        fun shareNavShareCredentialsToShareConfirmation(
            navShareCredentialRequester: String,
            navShareCredentialRequesterType: String,
        ): NavDirections =
            ShareNavShareCredentialsToShareConfirmation(navShareCredentialRequester,
                navShareCredentialRequesterType)
    }
}
