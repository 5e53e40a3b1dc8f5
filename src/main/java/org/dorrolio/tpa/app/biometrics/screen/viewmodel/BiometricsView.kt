/*
 * Defines what passes between the biometric screen and its view model: the states the screen
 * renders and the events it submits.
 */
package org.dorrolio.tpa.app.biometrics.screen.viewmodel

import javax.crypto.Cipher

interface BiometricsView{

    sealed class State{
        object Authorised: State()
        object Error: State()
        object Forbidden:State()
        /**
         * Carries the cipher for the view to authenticate. After a successful prompt, the cipher
         * returns in BiometricsAuthenticationSuccess.
         */
        data class AuthenticateCipher(val cipher: Cipher):State()
    }

    sealed class Event{
        object OnCreated: Event()
        object LogoutOnClick:Event()
        object TryAgainOnClick: Event()
        data class BiometricsAuthenticationSuccess(val cipher: Cipher): Event()
        data class BiometricsAuthenticationFailed(val errorCode:Int, val errString: CharSequence): Event()
    }

}
