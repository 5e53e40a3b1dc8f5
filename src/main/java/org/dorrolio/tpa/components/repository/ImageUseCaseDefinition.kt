/*
 * Assembles ImageUseCaseImpl for Koin by resolving a YuvToRgbConverter and the Android application
 * from the scope it is given.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.core.usecase.ImageUseCase
import org.dorrolio.tpa.core.usecase.ImageUseCaseImpl
import org.dorrolio.tpa.core.usecase.YuvToRgbConverter
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for [ImageUseCase]
 */
internal object ImageUseCaseDefinition: Function2<Scope, ParametersHolder, ImageUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ImageUseCase {
        // Both lookups go through the scope, so a YuvToRgbConverter definition and the Android
        // context must be set up in Koin first, or resolution fails here.
        return ImageUseCaseImpl(scope.get<YuvToRgbConverter>(), scope.androidApplication())
    }
}
