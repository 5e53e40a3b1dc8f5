/*
 * Plain name-and-type pair that AccountHandlerImpl builds from each listed Android account.
 */
package org.dorrolio.tpa.components.auth.accountmanager

data class UserAccount(
    val accountName: String,
    val accountType: String
)
