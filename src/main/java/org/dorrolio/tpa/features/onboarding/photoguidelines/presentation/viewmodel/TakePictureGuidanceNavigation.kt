/*
 * Lists the two navigation outcomes: open the selfie capture screen, or finish the host activity.
 */
package org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class TakePictureGuidanceNavigation : Navigation {
    object LaunchTakePicture : TakePictureGuidanceNavigation()
    object ExitApp : TakePictureGuidanceNavigation()
}
