/*
 * Registers the screen's Koin factories, so every lookup builds a fresh instance. The view model
 * is bound to its interface through SingleDocumentViewModelImpl.
 */
package org.dorrolio.tpa.features.documents.singledocument

import org.dorrolio.tpa.features.documents.singledocument.viewmodel.SingleDocumentViewModel
import org.dorrolio.tpa.features.documents.singledocument.viewmodel.SingleDocumentViewModelImpl
import org.koin.core.module.Module
import org.koin.dsl.module

val singleDocumentModule: Module = module {
    factory<SingleDocumentViewModel> { SingleDocumentViewModelImpl() }
    factory { SingleDocumentDataBinder() }
    factory { SingleDocumentUseCase() }
}
