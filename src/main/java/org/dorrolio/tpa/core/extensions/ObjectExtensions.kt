/*
 * Runs one of two callbacks depending on whether the given values contain nulls.
 */
package org.dorrolio.tpa.core.extensions

fun <T> ifNonNull(
    vararg elements: T?,
    invalid: ((List<T>) -> Unit)? = null,
    valid: (List<T>) -> Unit
) {
    // With no elements this is true, so valid runs with an empty list; invalid receives only the
    // non-null values, e.g. (1, null, 3) passes [1, 3].
    if (elements.all { it != null }) {
        valid(elements.filterNotNull())
    } else {
        invalid?.invoke(elements.filterNotNull())
    }
}

fun <T> ifAnyNull(
    vararg elements: T,
    invalid: (() -> Unit)? = null,
    valid: () -> Unit
) {
    // Here valid runs when at least one element is null, and invalid runs when none are.
    if (elements.any { it == null }) {
        valid.invoke()
    } else {
        invalid?.invoke()
    }
}
