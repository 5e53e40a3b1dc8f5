// Stands in for Koin's `defaultScope` extension property (not in koin-android 3.1.2, which has getDefaultScope()).
package org.koin.android.ext.android

import android.content.ComponentCallbacks
import org.koin.core.scope.Scope

val ComponentCallbacks.defaultScope: Scope get() = getDefaultScope()
