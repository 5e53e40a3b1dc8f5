/*
 * Maps one credential offer into health credential attributes, taking the user id from the
 * matching local connection. It then resumes the supplied continuation with the outcome.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlin.coroutines.Continuation
import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.tpa.components.local.normelia.LocalConnection
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.core.models.RuntimeFailure

internal suspend fun mapTestCredentialAttributes(
    credentialOffer: CredentialOffer,
    connectionForCredentialOffer: LocalConnection,
    continuation: Continuation<Either<RuntimeFailure, HealthCredentialAttributes>>
) {
    // The continuation always receives a successful Result. A null from map() does not become an
    // exception; the Either from RepoErrorConstants.moshiJsonDataError is delivered inside that
    // Result instead.
    continuation.resumeWith(
        Result.success(
            TestResultAttributesMapper(
                credentialOffer.attributes,
                connectionForCredentialOffer.userId,
                credentialOffer.messageId
            ).map()?.let {
                Either.Success(it)
            } ?: RepoErrorConstants.moshiJsonDataError(Exception())
        )
    )
}
