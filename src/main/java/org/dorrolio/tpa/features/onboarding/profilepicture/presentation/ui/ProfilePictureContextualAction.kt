/*
 * Requests that the profile picture screen sends to its host: ask for a permission, show a
 * permission rationale, or show an error dialog.
 */
package org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui

import org.dorrolio.tpa.app.base.domain.PermissionRationaleData
import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class ProfilePictureContextualAction : ContextualAction {
    /**
     * The answer comes back as a PermissionRequestResult.
     */
    data class PermissionRequest(val permission: String) : ProfilePictureContextualAction()
    data class ShowPermissionRationale(val data: PermissionRationaleData) : ProfilePictureContextualAction()
    data class ShowErrorDialog(val title: Int, val message: Int) : ProfilePictureContextualAction()
}
