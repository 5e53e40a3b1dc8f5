/*
 * Maps stored AccountCredentials back into an OAuth token response, reversing
 * AccountCredentialsMapper.
 */
package org.dorrolio.tpa.components.repository.account.credentials.map

import java.util.Date

import org.dorrolio.tpa.components.repository.account.credentials.model.AccountCredentials
import org.dorrolio.tpa.components.repository.base.RepositoryMapper
import org.dorrolio.tpa.components.repository.oauth.AccessTokenResponse

class CredentialsMapper : RepositoryMapper<AccessTokenResponse, AccountCredentials> {

    override fun map(model: AccountCredentials): AccessTokenResponse {
        // lastUpdated is recovered as expiresAt minus expiryDuration, so expiresAt 3,601,000 with
        // duration 3,600,000 gives 1,000 again.
        return AccessTokenResponse(
            accessToken = model.accessToken,
            refreshToken = model.refreshToken,
            expires = model.expiryDuration,
            tokenType = model.type,
            lastUpdated = Date(model.expiresAt.time.minus(model.expiryDuration))
        )
    }

}
