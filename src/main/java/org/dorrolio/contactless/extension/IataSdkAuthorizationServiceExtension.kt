/*
 * Lambda form of IataSdk.authorizeUser. The lambda is wrapped in an anonymous Callback, so the
 * inner call resolves to the IataSdk member that takes a Callback rather than back to this
 * extension, and each response reaches the lambda unchanged.
 */
package org.dorrolio.contactless.extension

import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.services.authorize.authorizeuser.model.AuthorizationResponse

fun IataSdk.authorizeUser(callback: (ApiResponse<AuthorizationResponse>) -> Unit) {
    authorizeUser(object : Callback<AuthorizationResponse> {
        override fun onResponseReceived(response: ApiResponse<AuthorizationResponse>) {
            callback(response)
        }
    })
}
