/*
 * Defines the closed set of navigation commands the home screen can emit. Each one implements
 * Navigation, so a `when` over HomeNavigation can be exhaustive. Objects carry no data, while data
 * classes carry the arguments their destination needs.
 */
package org.dorrolio.tpa.features.home.home.presentation.ui

import org.dorrolio.tpa.app.lifecycle.Navigation
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg

sealed class HomeNavigation : Navigation {
    data class Share(val qrCode: String) : HomeNavigation()
    /**
     * accountName is nullable, so login can be launched without an account name.
     */
    data class LaunchLogin(
        val accountName: String?,
    ) : HomeNavigation()

    data class ShowFlights(
        val showTravelStatusUpdated: Boolean
    ) : HomeNavigation()

    object ShowLabLocator : HomeNavigation()
    object ShowHealth : HomeNavigation()
    object ShowProfile : HomeNavigation()

    object ShowConfirmAccountDeletionDialog : HomeNavigation()

    object ShowTravelRequirements : HomeNavigation()
    object ShowPrivacy : HomeNavigation()

    /**
     * The title is passed as an Int rather than a String, together with a flag for offering a QR
     * pick from the gallery.
     */
    data class LaunchConnect(
        val titleString: Int,
        val showGrabQRFromGallery: Boolean
    ) : HomeNavigation()

    object ShowAddPassport : HomeNavigation()
    object ShowAddSelfie : HomeNavigation()

    object ShowErrorDialog : HomeNavigation()

    object ShowAddPassportDialog : HomeNavigation()

    object ShowAddSelfieDialog : HomeNavigation()

    data class LaunchSharingActions(val shareCredentialsNavArg: List<ShareCredentialsNavArg>) : HomeNavigation()

    object ShowWrongQRErrorDialog : HomeNavigation()
}
