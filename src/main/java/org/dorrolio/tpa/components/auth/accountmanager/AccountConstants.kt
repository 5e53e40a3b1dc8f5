/*
 * Supplies settings; accountType scopes every account AccountHandlerImpl creates, finds or
 * removes.
 */
package org.dorrolio.tpa.components.auth.accountmanager

interface AccountConstants {

    val authServerClientId: String

    val googleSignInClientId: String

    val accountType: String

    val tokenType: String

    val accountTokenLabel: String

}
