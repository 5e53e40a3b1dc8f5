/*
 * Read the name and value of the first header entry only.
 */
package org.dorrolio.tpa.app.extensions

import okhttp3.Headers

fun Headers.key(): String = name(index = 0)

fun Headers.value(): String = value(index = 0)
