/*
 * Issues MRZ passport credentials by handing the request data unchanged to the credentials
 * repository. It returns that repository's Either, which holds either a RuntimeFailure or a String
 * result.
 */
package org.dorrolio.tpa.app.usecase.credential.passport

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.credentials.NormeliaCredentialsRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.MRZPassportRequestData
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

/**
 * Use case for issuing the MRZ PASSPORT credentials.
 */
class MrzPassportIssueCredentialsUseCase : BaseUseCase {

    /**
     * Resolved lazily by Koin on first use through `by inject()`, which works because BaseUseCase
     * is a KoinComponent.
     */
    private val normeliaCredentialsRepository: NormeliaCredentialsRepository by inject()

    /**
     * Issue the MRZ Passport credentials.
     */
    suspend fun issueMRZPassportCredentials(mrzPassportRequestData: MRZPassportRequestData): Either<RuntimeFailure, String> {
        return normeliaCredentialsRepository.issueMrzPassportCredentials(
            mrzPassportRequestData = mrzPassportRequestData
        )
    }
}
