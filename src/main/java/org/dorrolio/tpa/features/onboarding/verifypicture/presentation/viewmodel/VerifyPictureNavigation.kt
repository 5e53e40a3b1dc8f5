/*
 * Destinations the view model can request: the identity verification flow, or leaving the app once
 * the camera alert is declined.
 */
package org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class VerifyPictureNavigation : Navigation {
    object LaunchVerifyIdentity : VerifyPictureNavigation()
    object ExitApp : VerifyPictureNavigation()
}
