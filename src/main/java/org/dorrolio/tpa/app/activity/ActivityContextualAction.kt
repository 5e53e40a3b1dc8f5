/*
 * Lists every kind of request an activity can be asked to carry out, each case holding just the
 * data it needs. Because the class is sealed, a `when` over it can cover every case without an
 * else branch.
 */
package org.dorrolio.tpa.app.activity

import androidx.annotation.StringRes
import com.google.android.play.core.appupdate.AppUpdateInfo
import javax.crypto.Cipher
import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class ActivityContextualAction: ContextualAction {
    data class AuthenticateCipher(val cipher: Cipher): ActivityContextualAction()
    data class ShowErrorDialog(
            @StringRes val title: Int,
            @StringRes val message: Int,
            @StringRes val buttonText: Int
    ): ActivityContextualAction()
    object ShowBiometricsEnrollmentSettings: ActivityContextualAction()
    object ExitApp: ActivityContextualAction()
    data class UseAuthenticationToken(val token: String): ActivityContextualAction()
    object NoTokenAvailable: ActivityContextualAction()

    /**
     * Unlike in the error dialog, the message is a plain String rather than a resource ID, so it
     * can be built at runtime.
     */
    data class ShowUpdateDialog(
        @StringRes val title: Int,
        val message: String,
        @StringRes val negativeBtn: Int,
        @StringRes val positiveBtn: Int
    ): ActivityContextualAction()

    data class StartAppUpdate(
        val appUpdateInfo: AppUpdateInfo,
        val appUpdateType: Int
    ): ActivityContextualAction()
}
