/*
 * Contract for issuing passport credentials from two string inputs and the SOD bytes, yielding
 * either a RuntimeFailure or a String.
 */
package org.dorrolio.tpa.features.onboarding.nfcscan.domain.usecase

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

internal interface PassportIssueCredentialsUseCase : BaseUseCase {

    suspend fun issuePassportCredentials(
        passportDg1File: String,
        passportDg2File: String,
        passportSODFile: ByteArray
    ): Either<RuntimeFailure, String>

}
