package org.dorrolio.contactless.services.normelia.config.model

import android.content.Context
import org.dorrolio.contactless.services.normelia.connections.model.NormeliaAgency

/**
 * Class used to contain general Normelia configuration data.
 */
@Suppress("unused")
class NormeliaConfig private constructor(
    val context: Context?,
    val genesisPool: String?,
    val genesisPoolResId: Int,
    val walletName: String?,
    val walletKey: String?,
    val walletLocation: String?,
    val logMaxSize: Int,
    val provisionToken: String?,
    var agency: NormeliaAgency?
) {

    /**
     * The NormeliaConfig Builder class.
     */
    data class Builder(var context: Context? = null,
                       var genesisPool: String? = null,
                       var genesisPoolResId: Int = 0,
                       var walletName: String? = null,
                       var walletLocation: String? = null,
                       var logMaxSize: Int = 1000000,
                       var walletKey: String? = null,
                       var provisionToken: String? = null,
                       var agency: NormeliaAgency? = null) {

        /**
         * Provides the android.content.Context to the configuration.
         * @param context the android Context
         * @return the Builder instance
         */
        fun withContext(context : Context) = apply { this.context = context }

        /**
         * Provides the genesis pool to configure the pool ledger.
         * @param genesisPool the genesis pool configuration JSON
         * @return the Builder instance
         */
        @Suppress("unused")
        fun withGenesisPool(genesisPool : String) = apply { this.genesisPool = genesisPool }

        /**
         * Provides the resource id of the asset which contains the genesis pool configuration.
         * @param genesisPoolResId the id of a raw asset
         * @return the Builder instance
         */
        fun withGenesisPoolResId(genesisPoolResId : Int) = apply { this.genesisPoolResId = genesisPoolResId }

        /**
         * Provides the wallet name
         * @param walletName the wallet name
         * @return the Builder instance
         */
        fun withWalletName(walletName : String) = apply { this.walletName = walletName }

        /**
         * Provides the key used to encrypt the wallet.
         *
         * @param walletKey the wallet key
         * @return the Builder instance
         */
        fun withWalletKey(walletKey : String?) = apply { this.walletKey = walletKey }

        /**
         * Provides the provision token.
         *
         * @param provisionToken the provision token
         * @return the Builder instance
         */
        @Suppress("unused")
        fun withProvisionToken(provisionToken : String) = apply { this.provisionToken = provisionToken }

        /**
         * Provides the wallet location.
         * @param walletLocation the wallet location (path)
         * @return the Builder instance
         */
        @Suppress("unused")
        fun withWalletLocation(walletLocation : String?) = apply { this.walletLocation = walletLocation }

        /**
         * Provides the Normelia enterprise agency configuration to initialize a vcx agency configuration.
         *
         * @return the Builder instance
         */
        fun withAgency(agency: NormeliaAgency) = apply { this.agency = agency }

        /**
         * Creates the final configuration with all the data previously supplied to the builder.
         * @return the NormeliaConfig configuration instance
         */
        fun build() = NormeliaConfig(
            context,
            genesisPool,
            genesisPoolResId,
            walletName,
            walletKey,
            walletLocation,
            logMaxSize,
            provisionToken,
            agency
        )
    }
}
