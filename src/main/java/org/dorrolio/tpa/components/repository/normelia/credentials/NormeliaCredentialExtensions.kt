/*
 * Converts credential offers between the service model and the local stored model, tagging them
 * with a user on the way in.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.tpa.components.local.normelia.LocalCredentialOffer

/**
 * A null acceptedTime becomes the current epoch milliseconds, so an offer stored through here
 * carries a time.
 */
fun CredentialOffer.toLocalCredentialOffer(userId: String) =
    LocalCredentialOffer(
        userId,
        connectionId,
        serialized,
        claimId,
        name,
        attributes,
        accepted,
        acceptedTime ?: System.currentTimeMillis(),
        messageId
    )

/**
 * Fields pass by position, so this list must follow the CredentialOffer parameter order; the user
 * value is not returned.
 */
fun LocalCredentialOffer.toCredentialOffer(): CredentialOffer =
    CredentialOffer(
        connectionId,
        serialized,
        claimId,
        name,
        attributes,
        accepted,
        acceptedTime,
        messageId
    )
