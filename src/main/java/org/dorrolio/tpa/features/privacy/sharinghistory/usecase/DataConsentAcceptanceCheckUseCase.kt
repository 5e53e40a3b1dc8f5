/*
 * Reports the data consent time as the account's createdAt value from the account details
 * repository, wrapped in an Either. The suspend function bridges the repository's Either-returning
 * get call into a continuation: failures go to the continuation through onFailurePass, and success
 * resumes it with Either.Success holding createdAt.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.usecase

import kotlin.coroutines.resume
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.account.details.AccountDetailsRepository
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

/**
 * Fetch user's data consent approval time
 */
class DataConsentAcceptanceCheckUseCase : BaseUseCase {

    /**
     * Resolved lazily by Koin on first access, so the lookup happens on the first
     * getDataConsentTime call.
     */
    private val accountDetailsRepository: AccountDetailsRepository by inject()

    // The account creation time is reported as the data consent time
    suspend fun getDataConsentTime(): Either<RuntimeFailure, String> =
        createContextualSuspend { _, continuation ->
            accountDetailsRepository.get()
                .onFailurePass(continuation)
                .onSuccess { continuation.resume(Either.Success(it.createdAt)) }
        }

}
