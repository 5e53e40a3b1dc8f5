/*
 * User actions the view model handles; OkClicked triggers home-page navigation.
 */
package org.dorrolio.tpa.features.share.shareconfirmation.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class ShareConfirmationUiEvent : UiEvent {
    object OkClicked : ShareConfirmationUiEvent()
}
