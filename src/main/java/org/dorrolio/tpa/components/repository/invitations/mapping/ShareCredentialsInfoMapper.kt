/*
 * Converts credential-share records between the repository model and the local storage model in
 * both directions. Going to storage, it adds the owning user and a composite primary key. Coming
 * back, it drops both, so a round trip keeps only the shared fields.
 */
package org.dorrolio.tpa.components.repository.invitations.mapping

import org.dorrolio.tpa.components.local.itinerariesactions.LocalShareCredentialInfo
import org.dorrolio.tpa.components.local.itinerariesactions.LocalShareStatus
import org.dorrolio.tpa.components.repository.base.RepositoryBiMapper
import org.dorrolio.tpa.components.repository.invitations.model.ShareCredentialRepositoryInfo
import org.dorrolio.tpa.core.models.ShareStatus

/**
 * userId is fixed for each mapper instance, so every record written through one mapper is tagged
 * with the same user.
 */
internal class ShareCredentialsInfoMapper(val userId: String): RepositoryBiMapper<ShareCredentialRepositoryInfo, LocalShareCredentialInfo> {

    /**
     * Status crosses by enum name through valueOf, which throws IllegalArgumentException if
     * LocalShareStatus has no constant with that name. The key joins the journey and action ids
     * with a hyphen: journey "J1" and action "A7" give "J1-A7". Two records with the same pair
     * therefore get the same key.
     */
    override fun mapFirst(model: ShareCredentialRepositoryInfo): LocalShareCredentialInfo {
        return LocalShareCredentialInfo(
            actionId = model.actionId,
            bookingReference = model.bookingReference,
            shortInviteUrl = model.shortInviteUrl,
            journeyId = model.journeyId,
            shareType = model.shareType,
            shareStatus = LocalShareStatus.valueOf(model.shareStatus.name),
            userId = userId,
            displayText = model.displayText,
            privacyUrl = model.privacyUrl,
            departureDate = model.departureDate,
            credentialToBeSharedId = model.credentialId,
            primaryId = "${model.journeyId}-${model.actionId}"
        )
    }

    /**
     * credentialToBeSharedId comes back as credentialId, while userId and primaryId are not
     * carried over. valueOf on the status name throws if ShareStatus has no matching constant.
     */
    override fun mapSecond(model: LocalShareCredentialInfo): ShareCredentialRepositoryInfo {
        return ShareCredentialRepositoryInfo(
            actionId = model.actionId,
            bookingReference = model.bookingReference,
            shortInviteUrl = model.shortInviteUrl,
            journeyId = model.journeyId,
            shareType = model.shareType,
            shareStatus = ShareStatus.valueOf(model.shareStatus.name),
            displayText = model.displayText,
            privacyUrl = model.privacyUrl,
            departureDate = model.departureDate,
            credentialId = model.credentialToBeSharedId
        )
    }

}
