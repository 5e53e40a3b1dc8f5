/*
 * Closed set of navigation requests the profile screen can emit, each a Navigation for the shared
 * lifecycle layer.
 */
package org.dorrolio.tpa.features.profile.profile.presentation.ui

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class ProfileNavigation : Navigation {

    object LaunchPassport : ProfileNavigation()

    object LaunchSelfie : ProfileNavigation()

    object ShowAccountChooser : ProfileNavigation()

    /**
     * The account name may be null.
     */
    data class LaunchLogin(val accountName: String?) : ProfileNavigation()
}
