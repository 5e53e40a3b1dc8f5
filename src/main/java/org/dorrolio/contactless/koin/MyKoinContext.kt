/*
 * Holds the Koin application used by CustomKoinComponent; null until assigned.
 */
package org.dorrolio.contactless.koin

import org.koin.core.KoinApplication

object MyKoinContext {
    var koinApp: KoinApplication? = null
}
