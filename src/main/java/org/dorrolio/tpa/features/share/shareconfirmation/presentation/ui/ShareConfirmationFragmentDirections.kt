/*
 * Supplies the argument-free action from the confirmation screen to home. The constructor is
 * private, so callers use only the companion factory.
 */
package org.dorrolio.tpa.features.share.shareconfirmation.presentation.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.dorrolio.tpa.features.share.R

class ShareConfirmationFragmentDirections private constructor() {
    companion object {
        fun shareNavConfirmationToHome(): NavDirections =
            ActionOnlyNavDirections(R.id.share_nav_confirmation_to_home)
    }
}
