/*
 * Provides WorkManager to Koin by passing the Android context Koin was started with to
 * provideWorkManager and returning its result.
 */
package org.dorrolio.tpa.app

import androidx.work.WorkManager

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WorkManagerDefinition : Function2<Scope, ParametersHolder, WorkManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WorkManager {
        val applicationContext = scope.androidContext()
        return provideWorkManager(applicationContext)
    }
}
