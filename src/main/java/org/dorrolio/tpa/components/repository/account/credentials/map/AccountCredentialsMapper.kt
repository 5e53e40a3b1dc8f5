/*
 * Maps an OAuth token response to AccountCredentials, copying the token fields and computing an
 * absolute expiry time.
 */
package org.dorrolio.tpa.components.repository.account.credentials.map

import java.util.Date

import org.dorrolio.tpa.components.repository.account.credentials.model.AccountCredentials
import org.dorrolio.tpa.components.repository.base.RepositoryMapper
import org.dorrolio.tpa.components.repository.oauth.AccessTokenResponse

class AccountCredentialsMapper : RepositoryMapper<AccountCredentials, AccessTokenResponse> {

    override fun map(model: AccessTokenResponse): AccountCredentials {
        // expiresAt adds expires to lastUpdated as milliseconds, for example lastUpdated 1,000
        // plus expires 3,600,000 gives 3,601,000.
        return AccountCredentials(
            accessToken = model.accessToken,
            type = model.tokenType,
            refreshToken = model.refreshToken,
            expiryDuration = model.expires,
            expiresAt = Date(model.lastUpdated.time + model.expires)
        )
    }

}
