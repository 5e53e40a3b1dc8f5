/*
 * Base view model whose subclasses take UI events of type E through submitEvent and can use Koin.
 */
package org.dorrolio.tpa.app.base

import androidx.lifecycle.ViewModel
import org.koin.core.component.KoinComponent

@Deprecated("", replaceWith = ReplaceWith("MviViewModel"))
abstract class BaseViewModel<E> : ViewModel(), KoinComponent {
    abstract fun submitEvent(event: E)
}
