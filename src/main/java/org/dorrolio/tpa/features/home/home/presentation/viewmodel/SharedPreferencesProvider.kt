/*
 * Resolves SharedPreferences from Koin on each invoke. It uses the component's scope when it has
 * one and the root scope otherwise, and passes through the qualifier, which can choose between
 * several registered preference instances.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SharedPreferencesProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<Any> {
    override fun invoke(): Any {
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(SharedPreferences::class, qualifier, parameters)
    }
}
