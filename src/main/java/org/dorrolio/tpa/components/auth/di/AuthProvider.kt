/*
 * Binds AccountHandler in Koin, overriding any earlier definition.
 */
package org.dorrolio.tpa.components.auth.di

import org.dorrolio.tpa.components.auth.accountmanager.AccountHandler
import org.dorrolio.tpa.components.auth.accountmanager.AccountHandlerImpl
import org.koin.dsl.module

val authModule = module(override = true) {
    // Each request builds a new AccountHandlerImpl.
    factory<AccountHandler> { AccountHandlerImpl() }
}
