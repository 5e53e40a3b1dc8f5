/*
 * Declares suspending read and write operations for stored credential-share records, with failures
 * reported as a RuntimeFailure in Either.
 */
package org.dorrolio.tpa.components.repository.invitations

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.invitations.model.ShareCredentialInfoParams
import org.dorrolio.tpa.components.repository.invitations.model.ShareCredentialRepositoryInfo
import org.dorrolio.tpa.core.models.RuntimeFailure

interface ShareCredentialsRepository {

    /**
     * Any of the three filter fields may be null; how a null narrows the lookup is left to the
     * implementation.
     */
    suspend fun get(shareCredentialParams: ShareCredentialInfoParams): Either<RuntimeFailure, List<ShareCredentialRepositoryInfo>>

    suspend fun set(sharedCredentialRepositoryInfo: List<ShareCredentialRepositoryInfo>): Either<RuntimeFailure, Unit>

}
