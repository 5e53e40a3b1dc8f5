/*
 * Builds a YuvToRgbConverter for Koin from the Android application, and ImageUseCaseDefinition
 * resolves this converter through its scope.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.core.usecase.YuvToRgbConverter
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for [YuvToRgbConverter]
 */
internal object YuvToRgbConverterDefinition: Function2<Scope, ParametersHolder, YuvToRgbConverter> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): YuvToRgbConverter {
        // androidApplication() fails unless Koin was started with an Android context, so the
        // converter can only be built after that.
        return YuvToRgbConverter(scope.androidApplication())
    }

}
