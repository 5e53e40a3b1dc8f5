/*
 * Loads the stored account details and passes the outcome to a callback supplied by the caller.
 * The callback gets an Either holding either a RuntimeFailure or the AccountDetails.
 */
package org.dorrolio.tpa.features.onboarding.startdestination.domain.usecases

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.local.account.AccountDetails
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.account.details.AccountDetailsRepository
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class DataConsentAcceptanceCheckUseCase : BaseUseCase {

    /**
     * Resolved lazily by Koin on first access, so its definition must be registered before
     * hasUserAccepted runs.
     */
    private val accountDetailsRepository: AccountDetailsRepository by inject()

    suspend fun hasUserAccepted(
        userAcceptedConsentCallback: (Either<RuntimeFailure, AccountDetails>) -> Unit
    ) {
        // The result reaches the caller only through the callback; the suspend call itself returns
        // Unit after get finishes.
        accountDetailsRepository.get()
            .onFailure { userAcceptedConsentCallback(Either.Failure(it)) }
            .onSuccess { userAcceptedConsentCallback(Either.Success(it)) }
    }
}
