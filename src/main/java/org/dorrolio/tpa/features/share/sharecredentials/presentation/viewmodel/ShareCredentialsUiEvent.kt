/*
 * Names the three clicks the screen reports, each a stateless object in a sealed hierarchy.
 */
package org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class ShareCredentialsUiEvent : UiEvent {
    object ShareDataClicked : ShareCredentialsUiEvent()
    object DoNotShareClicked : ShareCredentialsUiEvent()
    object PrivacyPolicyClicked : ShareCredentialsUiEvent()
}
