/*
 * Collects the Koin modules the app starts with: five fixed modules followed by every module in
 * localModules.
 */
package org.dorrolio.tpa.injection

import org.dorrolio.tpa.components.auth.di.authModule
import org.dorrolio.tpa.components.crypto.cryptoModule
import org.dorrolio.tpa.components.crypto.encryptedfilestorage.fileEncryptionModule
import org.dorrolio.tpa.components.local.di.localModules
import org.dorrolio.tpa.components.repository.repositoryModule
import org.koin.core.module.Module

object AppInjection {
    /**
     * As a getter, each read builds a new list, so changes to one returned list never reach later
     * reads.
     */
    val koinModules: MutableList<Module> get() {
        return mutableListOf(
            generalModule,
            repositoryModule,
            authModule,
            cryptoModule,
            fileEncryptionModule
        ).apply {
            // Local modules go after the fixed five, in their own order.
            this.addAll(localModules)
        }
    }
}
