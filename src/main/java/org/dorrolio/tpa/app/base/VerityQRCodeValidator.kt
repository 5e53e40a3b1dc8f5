/*
 * Checks whether a scanned URL starts with an accepted prefix. A remote-config flag, read from the
 * root Koin scope on every call, decides whether the staging prefix is accepted alongside the
 * regular one.
 */
package org.dorrolio.tpa.app.base

import org.dorrolio.tpa.components.repository.firebase.FirebaseConfigRepository
import org.koin.core.component.KoinComponent

object VerityQRCodeValidator : KoinComponent {

    suspend fun isValid(url: String): Boolean {
        return getKoin().scopeRegistry.rootScope.get<FirebaseConfigRepository>().getVerityStagingUrlEnabled().let { isVerityStagingUrlEnabled ->
            if (isVerityStagingUrlEnabled) {
                url.startsWith(URL_STAGING_PREFIX) || url.startsWith(URL_PREFIX)
            } else {
                url.startsWith(URL_PREFIX)
            }
        }
    }

    private const val URL_PREFIX = "https://vty"
    private const val URL_STAGING_PREFIX = "https://s.vty"
}
