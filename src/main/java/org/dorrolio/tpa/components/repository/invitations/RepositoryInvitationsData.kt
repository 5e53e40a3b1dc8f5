/*
 * Wraps the InvitationDetails list that InvitationsForActionsRepository.get yields as its
 * non-failure result.
 */
package org.dorrolio.tpa.components.repository.invitations

data class RepositoryInvitationsData(
    val invitations: List<InvitationDetails>
)
