/*
 * Value class wrapping a list of action details, compared by content.
 */
package org.dorrolio.tpa.components.repository.invitations

data class InvitationsParams(
    val actions: List<ActionDetails>
)
