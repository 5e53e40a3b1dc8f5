/*
 * Loads the active account's stored credentials of five named types as health credential
 * attributes, newest accepted first. The suspending call wraps a callback-style Either chain in
 * suspendCancellableCoroutine. The account lookup runs first. Only when it succeeds does a
 * coroutine launch in the caller's scope to query the DAO and map the rows.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

internal suspend fun NormeliaCredentialsRepositoryImpl.getAllTestResults(
    scope: CoroutineScope
): Either<RuntimeFailure, List<HealthCredentialAttributes>> {
    // The caller stays suspended until cont is resumed. On the success path that happens only at
    // the final resumeWith, after the DAO query and mapping inside the launched block.
    return suspendCancellableCoroutine { cont ->
        getActiveAccount()
            .onFailurePass(cont)
            .onSuccessLaunch(scope) { activeAccount ->
                val supportedCredentials = arrayOf(
                    "Passport Credential",
                    "MRZ Passport Credential",
                    "Ok To Travel Credential",
                    "Vaccine Certificate Credential",
                    "Test Certificate Credential"
                )
                // Newest accepted credentials first; the user id comes from the stored offer
                val results = normeliaDao
                    .getAllTestCredentials(activeAccount, *supportedCredentials).orEmpty()
                    .sortedByDescending { it.acceptedTime }
                    .mapNotNull { offer ->
                        val credentialOffer = offer.toCredentialOffer()
                        // mapNotNull drops offers whose mapper returns null: three offers with one
                        // unmappable give two results. A null DAO result becomes an empty list
                        // through orEmpty.
                        TestResultAttributesMapper(
                            credentialOffer.attributes,
                            offer.userId,
                            credentialOffer.messageId
                        ).map()
                    }

                cont.resumeWith(Result.success(Either.Success(results)))
            }
    }
}
