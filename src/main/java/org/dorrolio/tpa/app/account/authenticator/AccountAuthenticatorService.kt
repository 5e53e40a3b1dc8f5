package org.dorrolio.tpa.app.account.authenticator

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Service for authenticating accounts. Returns an [IBinder] for [AccountAuthenticator] if called.
 */
class AccountAuthenticatorService : Service() {
    /**
     * Each bind creates a new AccountAuthenticator tied to this service.
     */
    override fun onBind(intent: Intent?) = AccountAuthenticator(this).iBinder
}
