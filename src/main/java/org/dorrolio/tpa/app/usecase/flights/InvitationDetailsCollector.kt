package org.dorrolio.tpa.app.usecase.flights

import org.dorrolio.tpa.components.repository.invitations.InvitationDetails
import org.dorrolio.tpa.components.repository.invitations.RepositoryInvitationsData

//Lambda to collect the invitation details of each repository invitation into the list
class InvitationDetailsCollector(private val invitationList: MutableList<InvitationDetails>) :
    (RepositoryInvitationsData) -> Unit {
    override fun invoke(repositoryInvitationsData: RepositoryInvitationsData) {
        // Appends without clearing, so each call adds to what earlier calls collected; duplicate
        // invitations are kept.
        repositoryInvitationsData.invitations.forEach {
            invitationList.add(it)
        }
    }
}
