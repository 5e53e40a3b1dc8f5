/*
 * Gives the user-service calls on IataSdk callbacks typed to their response models. The create and
 * patch functions forward a request object. The delete and get-details functions take only a
 * callback. Each function casts the delivered value inside a wrapping lambda.
 */
package org.dorrolio.contactless.extension

import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.services.user.createuser.model.CreateUserResponse
import org.dorrolio.contactless.services.user.createuser.request.CreateUserRequest
import org.dorrolio.contactless.services.user.deleteinformation.model.DeleteUserInformationResponse
import org.dorrolio.contactless.services.user.getdetails.model.UserDetailsResponse
import org.dorrolio.contactless.services.user.updateinformation.model.PatchUserInformationResponse
import org.dorrolio.contactless.services.user.updateinformation.request.PatchUserInformationRequest

/**
 * Forwards createUserRequest and casts the reply to ApiResponse<CreateUserResponse>, and only the
 * ApiResponse class is checked at runtime.
 */
fun IataSdk.createUser(
    createUserRequest: CreateUserRequest,
    callback: (ApiResponse<CreateUserResponse>) -> Unit
) {
    createUser(createUserRequest) {
        callback(it as ApiResponse<CreateUserResponse>)
    }
}

/**
 * Takes no request, so the trailing lambda is the only argument to the inner call.
 */
fun IataSdk.deleteUserInformation(
    callback: (ApiResponse<DeleteUserInformationResponse>) -> Unit
) {
    deleteUserInformation {
        callback(it as ApiResponse<DeleteUserInformationResponse>)
    }
}

fun IataSdk.getUserDetails(
    callback: (ApiResponse<UserDetailsResponse>) -> Unit
) {
    getUserDetails {
        callback(it as ApiResponse<UserDetailsResponse>)
    }
}

/**
 * The patch request is forwarded as given, and the reply is typed to PatchUserInformationResponse.
 */
fun IataSdk.patchUserInformation(
    patchUserInformationRequest: PatchUserInformationRequest,
    callback: (ApiResponse<PatchUserInformationResponse>) -> Unit
) {
    patchUserInformation(patchUserInformationRequest) {
        callback(it as ApiResponse<PatchUserInformationResponse>)
    }
}
