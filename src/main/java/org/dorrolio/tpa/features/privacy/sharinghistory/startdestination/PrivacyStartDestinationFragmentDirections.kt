/*
 * The private constructor leaves the companion functions as the only entry point; each returns an
 * ActionOnlyNavDirections wrapping an action id from the privacy feature's R, with no arguments.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.startdestination

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import org.dorrolio.tpa.features.privacy.R

class PrivacyStartDestinationFragmentDirections private constructor() {
    companion object {
        fun privacyStartDestinationPrivacy(): NavDirections = ActionOnlyNavDirections(R.id.privacy_start_destination_privacy)

        fun privacyStartDestinationFaqs(): NavDirections = ActionOnlyNavDirections(R.id.privacy_start_destination_faqs)
    }
}
