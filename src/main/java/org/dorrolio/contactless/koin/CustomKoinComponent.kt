/*
 * Subclasses resolve dependencies through MyKoinContext.koinApp; getKoin throws while it is still
 * null.
 */
package org.dorrolio.contactless.koin

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class CustomKoinComponent : KoinComponent {

    override fun getKoin(): Koin {
        return MyKoinContext.koinApp?.koin!!
    }
}
