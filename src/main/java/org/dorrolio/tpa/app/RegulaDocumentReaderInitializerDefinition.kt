/*
 * Wires RegulaDocumentReaderInitializerImpl for Koin from two scope lookups, a DocumentReader and
 * the Android context, and returns it as RegulaDocumentReaderInitializer.
 */
package org.dorrolio.tpa.app

import com.ralnevio.documentreader.api.DocumentReader

import org.dorrolio.tpa.app.regula.usecase.RegulaDocumentReaderInitializer
import org.dorrolio.tpa.app.regula.usecase.RegulaDocumentReaderInitializerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RegulaDocumentReaderInitializerDefinition : Function2<Scope, ParametersHolder, RegulaDocumentReaderInitializer> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): RegulaDocumentReaderInitializer {
        // Both lookups run at invocation time, so a DocumentReader definition and Koin's Android
        // context must exist beforehand, or Koin throws.
        return RegulaDocumentReaderInitializerImpl(
            scope.get<DocumentReader>(),
            scope.androidContext()
        )
    }
}
