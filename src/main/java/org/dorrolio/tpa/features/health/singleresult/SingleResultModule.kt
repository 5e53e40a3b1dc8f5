/*
 * Registers the single-result screen's dependencies in Koin as factories, so each lookup builds a
 * new instance; override true lets them replace earlier definitions of the same types.
 */
package org.dorrolio.tpa.features.health.singleresult

import org.dorrolio.tpa.features.health.singleresult.viewmodel.SingleResultViewModel
import org.dorrolio.tpa.features.health.singleresult.viewmodel.SingleResultViewModelImpl
import org.koin.dsl.module

val singleResultModule = module(override = true) {
    factory<SingleResultViewModel> { SingleResultViewModelImpl() }
    factory<SingleResultDataBinder> { SingleResultDataBinder() }
    factory<SingleResultFetcherUseCase> { SingleResultFetcherUseCase() }
}
