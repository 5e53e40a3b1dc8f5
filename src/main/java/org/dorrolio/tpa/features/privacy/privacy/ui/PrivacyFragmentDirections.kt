/*
 * Builds NavDirections for the two in-app destinations reachable from the privacy screen. Each is
 * an action-only direction identified by a resource id and carries no arguments.
 */
package org.dorrolio.tpa.features.privacy.privacy.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.dorrolio.tpa.features.privacy.R

class PrivacyFragmentDirections private constructor() {
    companion object {
        fun privacyNavActionPrivacyToHistory(): NavDirections {
            return ActionOnlyNavDirections(R.id.privacy_nav_action_privacy_to_history)
        }

        fun privacyNavActionPrivacyFaqsScreen(): NavDirections {
            return ActionOnlyNavDirections(R.id.privacy_nav_action_privacy_faqs_screen)
        }
    }
}
