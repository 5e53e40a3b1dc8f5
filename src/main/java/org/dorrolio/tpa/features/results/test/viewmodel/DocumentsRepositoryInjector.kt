/*
 * Acts as a function that fetches a DocumentsRepository from Koin on each call, using the
 * component, qualifier and parameter supplier it was built with.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.components.repository.documents.DocumentsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DocumentsRepositoryInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> DocumentsRepository {
    override fun invoke(): DocumentsRepository {
        // A KoinScopeComponent's own scope takes precedence; otherwise the root scope of the
        // component's Koin instance is used.
        return ((component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope)
            .get(DocumentsRepository::class, qualifier, parameters)
    }
}
