/*
 * Registers the checklist feature's dependencies with Koin, each as a factory, so every injection
 * builds a fresh instance.
 */
package org.dorrolio.tpa.features.checklist.di

import org.dorrolio.tpa.features.checklist.presenter.mapper.ChecklistRepoListMapper
import org.dorrolio.tpa.features.checklist.presenter.ui.ChecklistDataBinder
import org.dorrolio.tpa.features.checklist.presenter.usecase.ChecklistRepoUseCase
import org.dorrolio.tpa.features.checklist.presenter.viewmodel.ChecklistViewModel
import org.dorrolio.tpa.features.checklist.presenter.viewmodel.ChecklistViewModelImpl
import org.koin.dsl.module

val checklistModule = module {

    // Bound under the ChecklistViewModel interface, so consumers resolve the abstraction rather
    // than ChecklistViewModelImpl.
    factory<ChecklistViewModel> { ChecklistViewModelImpl() }
    factory { ChecklistDataBinder() }
    factory { ChecklistRepoListMapper() }
    factory { ChecklistRepoUseCase() }

}
