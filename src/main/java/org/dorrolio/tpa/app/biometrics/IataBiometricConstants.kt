/*
 * Error codes and messages that the app passes in place of BiometricPrompt's own codes, as
 * AuthenticationCallbackAdapter does for an unrecognized biometric.
 */
package org.dorrolio.tpa.app.biometrics

object IataBiometricConstants {
    const val ERROR_BIOMETRIC_NOT_RECOGNIZED = 0x10
    const val ERROR_UNABLE_TO_RETRIEVE_CIPHER = 0x11

    const val AUTHENTICATION_FAILED_DESCRIPTION = "Biometric authentication has failed."
    const val ERROR_UNABLE_TO_RETRIEVE_CIPHER_DESCRIPTION =
        "The cipher you authenticated with biometrics was unable to be retrieved."
}
