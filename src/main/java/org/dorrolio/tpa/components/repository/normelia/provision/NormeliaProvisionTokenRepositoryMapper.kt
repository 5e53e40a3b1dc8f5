/*
 * Adapts the SDK's provisioning token response to the repository's ProvisionToken by converting
 * its token field into a string with toString.
 */
package org.dorrolio.tpa.components.repository.normelia.provision

import org.dorrolio.contactless.services.verity.provisioningtoken.ProvisioningTokenResponse
import org.dorrolio.tpa.components.repository.base.RepositoryMapper

class NormeliaProvisionTokenRepositoryMapper : RepositoryMapper<ProvisionToken, ProvisioningTokenResponse> {

    override fun map(model: ProvisioningTokenResponse): ProvisionToken =
        ProvisionToken(
            value = model.token.toString()
        )
}
