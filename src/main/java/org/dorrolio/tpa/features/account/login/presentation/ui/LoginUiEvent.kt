/*
 * Models user input on the login screen; only a login button click exists.
 */
package org.dorrolio.tpa.features.account.login.presentation.ui

import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class LoginUiEvent : UiEvent {

  object LoginButtonClicked : LoginUiEvent()
}
