package org.dorrolio.tpa.core.extensions

/**
 * Applies [transform] to the receiver and returns its result.
 */
fun <T, R> T.mapObj(
    transform: (T) -> R
): R = transform(this)

/**
 * Passes the value to the function.
 */
fun <T> ((T) -> Unit).emit(
    value: T
) = invoke(value)
