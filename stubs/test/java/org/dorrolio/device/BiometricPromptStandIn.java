// Stands in for the device's biometric prompt (android.hardware.biometrics.BiometricPrompt, as a Robolectric shadow): it keeps
// the app's CryptoObject and hands it back on success, as the device does; success also unlocks AndroidKeyStoreStandIn's
// keys that require the user. Use with @Config(shadows = [BiometricPromptStandIn::class]).
package org.dorrolio.device;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = BiometricPrompt.class, minSdk = 28)
public class BiometricPromptStandIn {
    private static BiometricPrompt.CryptoObject crypto;
    private static Executor executor;
    private static BiometricPrompt.AuthenticationCallback callback;

    @Implementation
    protected void authenticate(BiometricPrompt.CryptoObject c, CancellationSignal cancel, Executor e, BiometricPrompt.AuthenticationCallback cb) {
        crypto = c; executor = e; callback = cb;
    }

    @Implementation
    protected void authenticate(CancellationSignal cancel, Executor e, BiometricPrompt.AuthenticationCallback cb) {
        authenticate(null, cancel, e, cb);
    }

    public static boolean isShowing() { return callback != null; }

    /** The enrolled finger. */
    public static void succeed() {
        AndroidKeyStoreStandIn.userAuthenticated();
        BiometricPrompt.AuthenticationCallback cb = take();
        BiometricPrompt.CryptoObject c = crypto;
        executor.execute(() -> cb.onAuthenticationSucceeded(new BiometricPrompt.AuthenticationResult(c, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)));
    }

    /** A finger that is not enrolled: the prompt stays open. */
    public static void notRecognized() {
        BiometricPrompt.AuthenticationCallback cb = callback;
        executor.execute(cb::onAuthenticationFailed);
    }

    /** The prompt ends with an error, e.g. BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED. */
    public static void error(int code, String message) {
        BiometricPrompt.AuthenticationCallback cb = take();
        executor.execute(() -> cb.onAuthenticationError(code, message));
    }

    public static void reset() { crypto = null; executor = null; callback = null; }

    private static BiometricPrompt.AuthenticationCallback take() {
        BiometricPrompt.AuthenticationCallback cb = callback;
        if (cb == null) throw new IllegalStateException("no biometric prompt is showing");
        callback = null;
        return cb;
    }
}
