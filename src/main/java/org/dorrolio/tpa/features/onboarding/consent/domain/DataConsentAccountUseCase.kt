/*
 * The consent step uses this to ask the account details repository for an account with
 * createAccount set to true. The repository's Either result is returned unchanged.
 */
package org.dorrolio.tpa.features.onboarding.consent.domain

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.local.account.AccountDetails
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.account.details.AccountDetailsRepository
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class DataConsentAccountUseCase : BaseUseCase {

    /**
     * inject() resolves this lazily through Koin on first access, so BaseUseCase must be a
     * KoinComponent.
     */
    private val accountDetailsRepo: AccountDetailsRepository by inject()

    suspend fun createRemoteAccount(): Either<RuntimeFailure, AccountDetails> {
        return accountDetailsRepo.get(createAccount = true)
    }
}
