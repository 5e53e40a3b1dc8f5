/*
 * Answers, by exact string equality, whether a given fragment name is one of five known screens. A
 * match holds only if the name passed in equals the constant exactly, case included.
 */
package org.dorrolio.tpa.app.activity

import org.dorrolio.tpa.app.splash.SplashFragment

class ActivityUseCase {
    companion object{
        const val LOGIN_FRAGMENT_NAME = "LoginFragment"
        const val PLACEHOLDER_FRAGMENT_NAME = "PlaceHolderFragment"
        const val CAPTURE_IDENTITY_FRAGMENT_NAME = "CaptureIdentityFragment"
        const val PASSPORT_NFC_SCAN_FRAGMENT = "PassportNfcScanFragment"
    }

    fun isCurrentFragmentSplash(currentFragmentName: String): Boolean {
        // The splash check takes its name from the class itself, so it follows a rename; the other
        // four checks rely on fixed strings.
        return currentFragmentName == SplashFragment::class.simpleName
    }

    fun isCurrentFragmentLogin(currentFragmentName: String): Boolean {
        return currentFragmentName == LOGIN_FRAGMENT_NAME
    }
    fun isCurrentFragmentPlaceholder(currentFragmentName: String): Boolean {
        return currentFragmentName == PLACEHOLDER_FRAGMENT_NAME
    }
    fun isCurrentFragmenCaptureIdentityFragment(currentFragmentName: String): Boolean {
        return currentFragmentName == CAPTURE_IDENTITY_FRAGMENT_NAME
    }

    fun isCurrentFragmentNfcFragment(currentFragmentName: String): Boolean {
        return currentFragmentName == PASSPORT_NFC_SCAN_FRAGMENT
    }
}
