/*
 * Implements the passport credential use case by passing the three inputs unchanged to
 * NormeliaCredentialsRepository and returning its Either as is.
 */
package org.dorrolio.tpa.features.onboarding.nfcscan.domain.usecase

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.credentials.NormeliaCredentialsRepository
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

internal class PassportIssueCredentialsUseCaseImpl : PassportIssueCredentialsUseCase {

    /**
     * Resolved lazily through Koin on first access, so the repository must be registered by then.
     */
    private val normeliaCredentialsRepository: NormeliaCredentialsRepository by inject()

    override suspend fun issuePassportCredentials(
        passportDg1File: String,
        passportDg2File: String,
        passportSODFile: ByteArray
    ): Either<RuntimeFailure, String> {
        return normeliaCredentialsRepository.issuePassportCredentials(
            passportDg1File,
            passportDg2File,
            passportSODFile
        )
    }

}
