/*
 * Checks that the app, launched with no account on the device, first shows the login screen.
 */
package org.dorrolio.tpa

import org.dorrolio.tpa.features.account.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun withNoAccountTheAppStartsOnTheLoginScreen() {
        val activity = TestApp.launch().get()
        // isShown is true only when the view and each of its ancestors are visible and attached to
        // a window.
        assertTrue(activity.findViewById<android.view.View>(R.id.account_login_login).isShown)
    }
}
