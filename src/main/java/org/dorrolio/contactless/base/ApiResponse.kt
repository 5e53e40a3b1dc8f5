/*
 * Result of a call: a success value, or an IataApiError on failure.
 */
package org.dorrolio.contactless.base

sealed class ApiResponse<T> {
    data class Success<T>(val value: T) : ApiResponse<T>()
    data class Failure<T>(val error: IataApiError) : ApiResponse<T>()
}
