/*
 * Assembles a NormeliaConfig from the Android context, the caller's provisioning token and wallet
 * settings, and the bundled genesis pool raw resource.
 */
package org.dorrolio.tpa.app.normelia.usecase

import android.content.Context

import java.util.UUID

import org.dorrolio.contactless.services.normelia.config.model.NormeliaConfig
import org.dorrolio.tpa.app.R

class NormeliaConfigUseCaseImpl(private val context: Context): NormeliaConfigUseCase {
    override fun getNormeliaConfig(provisioningToken: String, walletKey: String?, walletLocation: String?): NormeliaConfig {
        return NormeliaConfig.Builder()
            .withContext(context)
            .withWalletName(UUID.randomUUID().toString())
            .withWalletKey(walletKey)
            .withWalletLocation(walletLocation)
            .withGenesisPoolResId(R.raw.genesis)
            .withProvisionToken(provisioningToken)
            .build()
    }
}
