/*
 * Converts a Kotlin Result into the SDK's ApiResponse, mapping each failure to an IataApiError
 * code chosen by exception type.
 */
package org.dorrolio.contactless.extension

import java.io.IOException

import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.base.HttpErrorCodeAddition
import org.dorrolio.contactless.base.IataApiError

import retrofit2.HttpException

@OptIn(ExperimentalStdlibApi::class)
fun <T> Result<T>.foldIntoApiResponse(): ApiResponse<T> {
    // For example, a failure holding an HttpException with 404 becomes Failure(IataApiError(404,
    // message)). An IOException gets HTTP_NO_NETWORK, and anything else gets HTTP_ERROR_UNKNOWN.
    // The localizedMessage passed in may be null.
    return fold(
        onSuccess = {
            ApiResponse.Success(it)
        },
        onFailure = {
            when (it) {
                is HttpException -> ApiResponse.Failure(IataApiError(it.code(), it.message()))
                is IOException -> ApiResponse.Failure(IataApiError(HttpErrorCodeAddition.HTTP_NO_NETWORK, it.localizedMessage))
                else -> ApiResponse.Failure(IataApiError(HttpErrorCodeAddition.HTTP_ERROR_UNKNOWN, it.localizedMessage))
            }
        }
    )
}
