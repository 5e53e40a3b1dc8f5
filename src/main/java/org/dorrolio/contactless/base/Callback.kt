/*
 * Single-method interface, so a Kotlin lambda can receive each ApiResponse.
 */
package org.dorrolio.contactless.base

fun interface Callback<T> {
    fun onResponseReceived(response: ApiResponse<T>)
}
