/*
 * Declares the suspend call that exchanges a refresh token, returning either a runtime failure or
 * the new tokens.
 */
package org.dorrolio.tpa.components.repository.oauth.refresh

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.oauth.AccessTokenResponse
import org.dorrolio.tpa.core.models.RuntimeFailure

interface OAuthRefreshTokenRepository {
    suspend fun refresh(params: OAuthRefreshTokenRequestParams): Either<RuntimeFailure, AccessTokenResponse>
}
