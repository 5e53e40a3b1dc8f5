package org.dorrolio.tpa.components.local.account

/**
 * User account details. The bare minimum of the information linked to the
 * user/sponsee's personal data
 *
 * @param userId The unique identifier of the linked user
 *
 * @param accountName The name of the linked account
 */
data class AccountLink(
    val userId: String,
    val accountName: String
)
