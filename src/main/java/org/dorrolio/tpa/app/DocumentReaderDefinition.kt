/*
 * Koin definition that hands back whatever DocumentReader.Instance() returns; the scope and
 * parameters are unused, so no other dependency must be registered first.
 */
package org.dorrolio.tpa.app

import com.ralnevio.documentreader.api.DocumentReader

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DocumentReaderDefinition : Function2<Scope, ParametersHolder, DocumentReader> {
    override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): DocumentReader {
        return DocumentReader.Instance()
    }
}
