/*
 * Supplies the privacy feature's settings to StartDestinationFragment: the feature's generated id
 * class, its Koin module, a view-model factory and the string-array resource listing the allowed
 * start destinations.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.startdestination

import org.dorrolio.tpa.app.base.startdestination.StartDestinationFragment
import org.dorrolio.tpa.app.lifecycle.NoContextualAction
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.app.lifecycle.NoControllerEvent
import org.dorrolio.tpa.app.lifecycle.NoMviViewModel
import org.dorrolio.tpa.app.lifecycle.NoNavigation
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PrivacyStartDestinationFragment : StartDestinationFragment<
        NoNavigation,
        NoContextualAction,
        NoContextualResult,
        NoControllerEvent,
        NoMviViewModel>() {

    override val featureR = org.dorrolio.tpa.features.privacy.R.id::class.java

    override val koinModule = privacyStartDestinationModule

    /**
     * A lambda rather than a value, so the view model is only fetched from Koin when the base
     * class invokes it.
     */
    override val viewModelInitialise = { this.getViewModel<NoMviViewModel>() }

    override val availableStartDestinationsResId = org.dorrolio.tpa.R.array.start_destinations_privacy
}
