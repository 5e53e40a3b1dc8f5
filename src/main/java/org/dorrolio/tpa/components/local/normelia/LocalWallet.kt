package org.dorrolio.tpa.components.local.normelia

import java.io.File

/**
 * The storage location is name resolved under path, e.g. "w" and "a" give "w/a".
 */
data class LocalWallet(
        val userId: String,
        val id: String,
        val name: String,
        val key: String,
        val path: String
){

    /**
     * Returns the full location of the wallet storage.
     */
    fun getWalletLocation(): String = File(path, name).path
}
