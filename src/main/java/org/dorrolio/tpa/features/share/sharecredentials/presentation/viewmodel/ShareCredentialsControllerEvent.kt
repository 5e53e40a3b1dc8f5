/*
 * Lists this feature's controller events as a sealed hierarchy: creation with optional navigation
 * arguments and a URL, and a request to share data.
 */
package org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.ControllerEvent
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg

sealed class ShareCredentialsControllerEvent : ControllerEvent {
    /**
     * Both parameters accept null, and urlString defaults to null when it is omitted.
     */
    data class OnCreated(val shareCredentialsNavArg: List<ShareCredentialsNavArg>?, val urlString: String? = null) :
        ShareCredentialsControllerEvent()

    object ShareData : ShareCredentialsControllerEvent()
}
