package org.dorrolio.contactless.services.user.createuser.request

/**
 * API object that is sent to the create user.
 */
data class CreateUserRequest(
    private val sponseeId: String? = null,
    private val pushNotificationToken: String? = null
)
