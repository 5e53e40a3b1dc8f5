/*
 * Closed set of user actions the profile screen reports as UiEvent values, so handlers can match
 * every case.
 */
package org.dorrolio.tpa.features.profile.profile.presentation.ui

import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class ProfileUiEvent : UiEvent {

    object OnSelfieClicked : ProfileUiEvent()

    object OnPassportClicked : ProfileUiEvent()

    object OnSwitchAccountClicked : ProfileUiEvent()
}
