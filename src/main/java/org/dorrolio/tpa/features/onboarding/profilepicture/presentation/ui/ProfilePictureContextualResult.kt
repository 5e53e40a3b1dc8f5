/*
 * Results that come back to the profile picture screen. The only one carries a permission
 * request's outcomes as a list.
 */
package org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui

import org.dorrolio.tpa.app.base.PermissionResult
import org.dorrolio.tpa.app.lifecycle.ContextualResult

sealed class ProfilePictureContextualResult : ContextualResult {
    data class PermissionRequestResult(val permission: List<PermissionResult>) : ProfilePictureContextualResult()
}
