package org.dorrolio.tpa.components.auth.accountmanager

/**
 * Every operation is limited to accounts of AccountConstants.accountType, so accounts of other
 * types are never listed, matched or removed. Adding a name that already exists counts as success.
 */
interface AccountHandler {
    /**
     * Creates and adds an account to account manager.
     *
     * @param accountName must be unique
     * @return true if account was added successfully, false otherwise
     */
    fun createAndAddAccount(accountName: String): Boolean

    /**
     * Removes an account from account manager.
     *
     * @param userId the account name/id to remove
     * @return true if accunt was removed successfully, false otherwise
     */
    fun removeAccount(userId: String?): Boolean

    /**
     * Checks if the given account name is actually present in account manager with the current [AccountConstants.accountType].
     *
     * @param accountName to match
     * @return true if account is present, false otherwise
     */
    fun containsAccount(accountName: String): Boolean

    /**
     * Returns all accounts present in Android Account Manager with current [AccountConstants.accountType].
     *
     * @return list of [UserAccount]
     */
    fun getIataUserAccounts(): List<UserAccount>
}
