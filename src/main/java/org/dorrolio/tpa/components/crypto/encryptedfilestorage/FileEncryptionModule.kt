/*
 * Registers Koin factories that build the encrypted storage and the encryption it depends on, so
 * each resolution gets a new instance wired with the application context.
 */
package org.dorrolio.tpa.components.crypto.encryptedfilestorage

import android.content.Context
import org.dorrolio.tpa.components.crypto.MasterKeyAlias
import org.koin.dsl.module

/**
 * override = true lets these definitions replace earlier ones for the same types.
 */
val fileEncryptionModule = module(override = true) {
    factory<IataTravelPassEncryptedStorage> {
        provideIataTravelPassEncryptedStorage(
            context = get(),
            iataTravelPassEncryption = get()
        )
    }

    factory<IataTravelPassEncryption> {
        // MasterKeyAlias is resolved from the graph, so some loaded module has to define it.
        provideIataTravelPassEncryption(
            context = get(),
            masterKeyAlias = get()
        )
    }
}

private fun provideIataTravelPassEncryptedStorage(
    context: Context,
    iataTravelPassEncryption: IataTravelPassEncryption
): IataTravelPassEncryptedStorage {
    return IataTravelPassEncryptedStorageImpl(
        applicationContext = context.applicationContext,
        iataTravelPassEncryption = iataTravelPassEncryption
    )
}

private fun provideIataTravelPassEncryption(
    context: Context,
    masterKeyAlias: MasterKeyAlias
): IataTravelPassEncryption {
    return IataTravelPassEncryptionImpl(
        applicationContext = context.applicationContext,
        masterKeyAlias = masterKeyAlias
    )
}
