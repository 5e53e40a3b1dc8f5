/*
 * Request body for getInvitationsForActions, wrapping the list of actions to send.
 */
package org.dorrolio.contactless.services.rules.invitationsforactions.request

data class InvitationsRequest(
    val actions: List<ActionDetails>,
)
