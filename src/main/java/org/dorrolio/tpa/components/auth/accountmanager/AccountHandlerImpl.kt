package org.dorrolio.tpa.components.auth.accountmanager

import android.accounts.Account
import android.accounts.AccountManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AccountHandlerImpl : AccountHandler, KoinComponent {

    /**
     * Both are resolved lazily from Koin on first use, so the Koin module must provide them before
     * any method runs.
     */
    private val accountConstants: AccountConstants by inject()
    private val accountManager: AccountManager by inject()

    /**
     * Creates and adds an account to account manager.
     *
     * @param accountName must be unique
     * @return true if account was added successfully, false otherwise
     */
    override fun createAndAddAccount(accountName: String): Boolean {
        val account = Account(accountName, accountConstants.accountType)

        // An existing name of this type returns true without calling addAccountExplicitly, so
        // repeated calls succeed instead of failing on the duplicate.
        if (getIataAccounts().any { it.name == accountName }) {
            return true
        }

        return accountManager.addAccountExplicitly(account, null, null)
    }

    /**
     * Removes an account from account manager.
     *
     * @param userId the account name/id to remove
     * @return true if accunt was removed successfully, false otherwise
     */
    override fun removeAccount(userId: String?): Boolean {
        // A null id is reported as not removed, and AccountManager is never called.
        userId ?: return false
        val account = Account(userId, accountConstants.accountType)

        return accountManager.removeAccountExplicitly(account)
    }

    /**
     * Checks if the given account name is actually present in account manager with the current [AccountConstants.accountType].
     *
     * @param accountName to match
     * @return true if account is present, false otherwise
     */
    override fun containsAccount(accountName: String): Boolean {
        return getIataAccounts().any { it.name == accountName }
    }

    /**
     * Returns all accounts present in Android Account Manager with current [AccountConstants.accountType].
     *
     * @return list of [UserAccount]
     */
    override fun getIataUserAccounts(): List<UserAccount> {
        return getIataAccounts().map {
            UserAccount(it.name, it.type)
        }.toList()
    }

    /**
     * Returns all the IATA accounts currently active in the account manager.
     *
     * @return A list of accounts minted with the [AccountConstants.accountType]
     */
    private fun getIataAccounts(): Array<Account> {
        // Queried on every call and never cached, so changes made elsewhere show up.
        return accountManager.getAccountsByType(accountConstants.accountType)
    }
}
