/*
 * Builds a NormeliaConfig from a provisioning token and an optional wallet key and location.
 */
package org.dorrolio.tpa.app.normelia.usecase

import org.dorrolio.contactless.services.normelia.config.model.NormeliaConfig

interface NormeliaConfigUseCase{
    fun getNormeliaConfig(provisioningToken: String, walletKey: String?, walletLocation: String?): NormeliaConfig;
}
