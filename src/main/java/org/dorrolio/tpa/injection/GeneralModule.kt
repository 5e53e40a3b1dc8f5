package org.dorrolio.tpa.injection

import android.content.res.Resources
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Android values shared by every layer.
 */
val generalModule = module {
    factory<Resources> { androidContext().resources }
}
