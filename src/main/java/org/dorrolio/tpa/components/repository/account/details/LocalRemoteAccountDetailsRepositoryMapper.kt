package org.dorrolio.tpa.components.repository.account.details

import org.dorrolio.contactless.services.user.getdetails.model.User
import org.dorrolio.tpa.components.local.account.AccountDetails
import org.dorrolio.tpa.components.repository.base.RepositoryMapper

class LocalRemoteAccountDetailsRepositoryMapper: RepositoryMapper<AccountDetails, User> {

    override fun map(model: User): AccountDetails {
        // Copies the remote User into local AccountDetails. userId is kept as is, and the
        // provisioning token is converted to a string only when present, otherwise it stays null.
        return AccountDetails(
            userId = model.userId,
            sponseeId = model.sponseeId,
            pushNotificationToken = model.pushNotificationToken,
            createdAt = model.createdAt,
            updatedAt = model.updatedAt,
            hasGivenBiometricConsent = model.hasGivenBiometricConsent,
            lastBiometricConsentUpdate = model.lastBiometricConsentUpdate,
            normeliaProvisioningToken = model.normeliaProvisioningToken?.toString()
        )
    }
}
