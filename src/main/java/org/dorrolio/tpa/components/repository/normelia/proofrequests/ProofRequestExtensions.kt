/*
 * Converts proof requests from the service model to the locally stored record, and from that
 * record to the sharing-history entry.
 */
package org.dorrolio.tpa.components.repository.normelia.proofrequests

import org.dorrolio.contactless.services.normelia.proofs.model.ProofRequest
import org.dorrolio.tpa.components.local.normelia.LocalProofRequest
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern

/**
 * proofTime is stamped with the current wall-clock milliseconds, so it records the moment this
 * conversion runs.
 */
internal fun ProofRequest.toLocalProofRequest(userId: String) =
    LocalProofRequest(
        userId,
        threadId,
        connectionId,
        serialized = serialized,
        name = name,
        attributes = attributes,
        accepted = accepted,
        messageId = messageId,
        proofTime = System.currentTimeMillis()
    )

internal fun LocalProofRequest.toSharedData() = SharedData(
    name,
    sharedDate = proofTime?.let {
        // A null proofTime yields an empty date string; otherwise the millisecond value is
        // formatted with LOCAL_MEDIUM_2_DATE_SPACED. Null attributes likewise become an empty
        // string.
        DateTimeConverter()
            .from(DateTimePattern.LONG)
            .to(DateTimePattern.LOCAL_MEDIUM_2_DATE_SPACED)
            .convert(it)
    }.orEmpty(),
    sharedAttributes = attributes ?: ""
)
