/*
 * Narrows the SDK's URL data extraction result to ApiResponse<URLData>, and the URL string is
 * passed through unchanged.
 */
package org.dorrolio.contactless.extension

import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.services.general.qr.model.URLData

fun IataSdk.getDataFromUrl(
    url: String,
    callback: (ApiResponse<URLData>) -> Unit
) {
    getDataFromUrl(url) {
        callback(it as ApiResponse<URLData>)
    }
}
