package org.dorrolio.contactless.base

interface Callback<T> {
    /**
     * The out projection lets a response of a subtype of T be delivered.
     */
    fun onResponseReceived(response: ApiResponse<out T>)
}
