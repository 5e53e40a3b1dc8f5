/*
 * Looks up the stored offers for an account and message id through the DAO, then resumes the
 * continuation with a single Either: a no-entry error, a parse error or the mapped attributes.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.components.local.normelia.LocalCredentialOffer
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * This Lambda is responsible for loading the stored LocalCredentialOffers of the active account
 * for a message id, mapping the first one to HealthCredentialAttributes
 * and notifying the continuation once it is complete.
 */
internal class TestResultAttributesLambda(
    private val repository: NormeliaCredentialsRepositoryImpl,
    private val messageId: String,
    private val continuation: CancellableContinuation<Either<RuntimeFailure, HealthCredentialAttributes>>,
) {

    suspend operator fun invoke(
        activeAccount: String,
    ) {

        val credentialOffers: List<LocalCredentialOffer> = repository.normeliaDao.getCredentials(activeAccount, messageId)

        // An empty list resumes with the SQL no-entry error inside a successful Result, so the
        // caller receives an error value rather than a thrown exception.
        if (credentialOffers.isEmpty()) {
            continuation.resumeWith(
                Result.success(RepoErrorConstants.sqlNoEntryFoundError(Exception())))
            return
        }

        // When several offers match, only the first one the DAO returns is used.
        val credentialOffer: LocalCredentialOffer = credentialOffers.firstOrNull() ?: return

        val mapper = TestResultAttributesMapper(attributes = credentialOffer.attributes,
            userId = credentialOffer.userId,
            messageId = credentialOffer.messageId)

        val testAttributes: HealthCredentialAttributes? = mapper.map()

        // A null from map() resumes with the Moshi JSON data error instead of the attributes.
        continuation.resumeWith(Result.success(
            if (testAttributes != null) Either.Success(testAttributes)
            else RepoErrorConstants.moshiJsonDataError(Exception())))
    }
}
