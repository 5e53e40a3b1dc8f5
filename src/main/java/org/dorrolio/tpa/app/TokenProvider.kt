/*
 * Supplies a token from the weakly held SDK provider and falls back to the background provider
 * when that reference is unset or collected, returning an empty string when neither is reachable.
 */
package org.dorrolio.tpa.app

import java.lang.ref.WeakReference
import org.dorrolio.contactless.base.SdkTokenProvider

class TokenProvider : SdkTokenProvider {

    companion object {
        var sdkTokenProvider: WeakReference<SdkTokenProvider>? = null
        var backgroundTokenProvider: WeakReference<SdkTokenProvider>? = null
    }

    @Throws(InterruptedException::class)
    override fun getToken(): String = sdkTokenProvider?.get()?.getToken() ?: backgroundTokenProvider?.get()?.getToken() ?: ""
}
