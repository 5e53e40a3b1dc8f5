/*
 * Called with the active account, this builds a passport credential request through the repository
 * from the DG1 and DG2 strings and the SOD bytes. It sends the request with the SDK singleton's
 * issueCredential. The reply goes to a response handler that keeps the account, so the later check
 * can look up that account's credential.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.extension.issueCredential
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class IssuePassportCredentialsRequest(
    private val impl: NormeliaCredentialsRepositoryImpl,
    private val passportDg1File: String,
    private val passportDg2File: String,
    private val passportSODFile: ByteArray,
    private val continuation: CancellableContinuation<Either<RuntimeFailure, String>>,
    private val scope: CoroutineScope
) : (
    String
) -> Unit {
    override fun invoke(activeAccount: String) {
        // Nothing here resumes the continuation; the response handler owns that step.
        IataSdk.instance.issueCredential(
            impl.getPassportCredentialRequest(
                this.passportDg1File,
                this.passportDg2File,
                this.passportSODFile
            ),
            IssuePassportCredentialsResponse(impl, continuation, scope, activeAccount)::invoke
        )
    }
}
