/*
 * Runs each user API call in a coroutine launched on the injected scope. The call itself runs on
 * the IO dispatcher, and runCatching turns any thrown exception into a failed Result instead of
 * letting it escape. That Result is converted with foldIntoApiResponse and handed to the caller's
 * Callback on the Main dispatcher. All four methods follow this same path and return right away,
 * sharing only the api and the scope.
 */
package org.dorrolio.contactless.services.user.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.user.createuser.model.CreateUserResponse
import org.dorrolio.contactless.services.user.createuser.request.CreateUserRequest
import org.dorrolio.contactless.services.user.deleteinformation.model.DeleteUserInformationResponse
import org.dorrolio.contactless.services.user.getdetails.model.UserDetailsResponse
import org.dorrolio.contactless.services.user.updateinformation.model.PatchUserInformationResponse
import org.dorrolio.contactless.services.user.updateinformation.request.PatchUserInformationRequest

/**
 * Requests live only as long as the supplied scope, whose lifetime belongs to the caller.
 */
class UserService(
    private val userApi: UserApi,
    private val coroutineScope: CoroutineScope
) {

    fun createUser(request: CreateUserRequest, callback: Callback<CreateUserResponse>) {
        // Launching on Main puts the callback below on the main thread.
        coroutineScope.launch(Dispatchers.Main) {
            val result = runCatching {
                // withContext suspends the Main coroutine while the API call runs on the IO pool,
                // then resumes on Main with its value.
                withContext(Dispatchers.IO) {
                    userApi.createUser(request)
                }
            }

            // Success and captured exceptions both go through this one fold, so the callback has a
            // single entry point for either outcome.
            callback.onResponseReceived(result.foldIntoApiResponse())
        }
    }

    fun deleteUserInformation(callback: Callback<DeleteUserInformationResponse>) {
        coroutineScope.launch(Dispatchers.Main) {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    userApi.deleteUserInformation()
                }
            }

            callback.onResponseReceived(result.foldIntoApiResponse())
        }
    }

    fun getUserDetails(callback: Callback<UserDetailsResponse>) {
        coroutineScope.launch(Dispatchers.Main) {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    userApi.getUserDetails()
                }
            }

            callback.onResponseReceived(result.foldIntoApiResponse())
        }
    }

    /**
     * Follows the same path as createUser, passing the patch request straight to
     * patchUserInformation.
     */
    fun updateUserDetails(patchUserInformationRequest: PatchUserInformationRequest, callback: Callback<PatchUserInformationResponse>) {
        coroutineScope.launch(Dispatchers.Main) {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    userApi.patchUserInformation(patchUserInformationRequest)
                }
            }

            callback.onResponseReceived(result.foldIntoApiResponse())
        }
    }
}
