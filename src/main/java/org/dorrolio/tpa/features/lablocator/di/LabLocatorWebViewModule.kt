/*
 * Koin module, allowed to override existing definitions, that builds a new
 * LabLocatorWebViewDataBinder on every request.
 */
package org.dorrolio.tpa.features.lablocator.di

import org.dorrolio.tpa.features.lablocator.presentation.ui.LabLocatorWebViewDataBinder
import org.koin.core.module.Module
import org.koin.dsl.module

val labLocatorWebViewModule: Module = module(override = true) {
    // Data Binder
    factory {
        LabLocatorWebViewDataBinder()
    }
}
