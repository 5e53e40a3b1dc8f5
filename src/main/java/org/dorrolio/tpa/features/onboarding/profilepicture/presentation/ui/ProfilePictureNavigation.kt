package org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui

import org.dorrolio.tpa.app.lifecycle.Navigation

/**
 * The subtypes are stateless objects, so they are compared by identity.
 */
sealed class ProfilePictureNavigation : Navigation {

    // Pop current fragment
    object OnBackButton : ProfilePictureNavigation()

    // Navigate to verify picture fragment
    object LaunchVerifyPicture : ProfilePictureNavigation()
}
