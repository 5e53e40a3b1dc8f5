/*
 * Lists every kind of outcome an activity can report back, several of which match requests in
 * ActivityContextualAction, such as a cipher authentication failing or succeeding.
 */
package org.dorrolio.tpa.app.activity

import androidx.biometric.BiometricPrompt
import org.dorrolio.tpa.app.lifecycle.ContextualResult

sealed class ActivityContextualResult: ContextualResult {
    data class AuthenticateCipherFailed(val errorCode: Int, val errorString: CharSequence): ActivityContextualResult()
    data class AuthenticateCipherSuccess(val result: BiometricPrompt.AuthenticationResult): ActivityContextualResult()
    data class BiometricsResult(val isAuthorised: Boolean): ActivityContextualResult()
    /**
     * This case carries no data, so one shared instance stands for every occurrence.
     */
    object ErrorDialogResult: ActivityContextualResult()
    data class UpdateDialogResult(val which: Int): ActivityContextualResult()
    data class AppUpdateResult(val resultCode: Int): ActivityContextualResult()
}
