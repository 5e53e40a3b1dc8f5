/*
 * Declares the login contract: given request parameters, suspend and return either a
 * RuntimeFailure or an AccessTokenResponse.
 */
package org.dorrolio.tpa.components.repository.oauth.login

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.oauth.AccessTokenResponse
import org.dorrolio.tpa.core.models.RuntimeFailure

interface OAuthLoginRepository {
    suspend fun login(params: OAuthLoginRequestParams): Either<RuntimeFailure, AccessTokenResponse>
}
