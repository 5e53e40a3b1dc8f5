/*
 * Turns BiometricPrompt callbacks into two lambdas. Errors and unrecognized biometrics both go to
 * onFailure with a code and a message, and success goes to onSuccess with the result.
 */
package org.dorrolio.tpa.app.biometrics

import androidx.biometric.BiometricPrompt

class AuthenticationCallbackAdapter(
    private val onFailure: (Int, CharSequence) -> Unit,
    private val onSuccess: (BiometricPrompt.AuthenticationResult) -> Unit,
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(
        errorCode: Int,
        errString: CharSequence
    ) {
        // BiometricPrompt's own error code is passed on unchanged, while onAuthenticationFailed
        // sends a code from IataBiometricConstants.
        onFailure(errorCode, errString)
    }

    override fun onAuthenticationFailed() {
        // provided biometric is valid but not recognized
        onFailure(IataBiometricConstants.ERROR_BIOMETRIC_NOT_RECOGNIZED, ERROR_BIOMETRIC_NOT_RECOGNIZED_DESCRIPTION)
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        onSuccess(result)
    }

    companion object {
        private const val ERROR_BIOMETRIC_NOT_RECOGNIZED_DESCRIPTION = "The biometric is valid but not recognized."
    }
}
