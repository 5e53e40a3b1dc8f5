package org.dorrolio.tpa.app.base.domain

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * The TabServiceConnection class is a CustomTabsServiceConnection that listens
 * for changes to the connection between the app and the Chrome Custom Tabs service.
 */
class TabServiceConnection : CustomTabsServiceConnection() {
    /**
     * Called when the service is connected.
     *
     *
     * We need to warmup the browser for faster opening of Custom Tabs
     * when the Intent is opened.
     *
     * @param name component name of the connected service.
     * @param client [CustomTabsClient] object
     */
    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        // The warmup runs in GlobalScope, so it is not tied to any lifecycle, and its Boolean
        // result is never awaited.
        GlobalScope.async {
            client.warmup(0L)
        }
    }

    /**
     * Nothing is held from the connection, so there is no state to clear when the service
     * disconnects.
     */
    override fun onServiceDisconnected(name: ComponentName?) = Unit

    companion object {
        const val CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome"
    }
}
