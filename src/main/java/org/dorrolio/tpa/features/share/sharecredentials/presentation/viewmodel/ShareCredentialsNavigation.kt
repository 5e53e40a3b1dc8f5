/*
 * Enumerates where this feature can navigate: back, the home page, an external URL in a browser,
 * or a share confirmation that carries the requester's name and type.
 */
package org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class ShareCredentialsNavigation : Navigation {
    object Back : ShareCredentialsNavigation()
    object DisplayHomePage : ShareCredentialsNavigation()
    data class OpenUrlInBrowser(val url: String) : ShareCredentialsNavigation()
    data class DisplayShareConfirmation(
        val nameOfTheCredentialRequester: String,
        val typeOfTheCredentialRequester: String,
    ) : ShareCredentialsNavigation()
}
