/*
 * Checks the forced-update path. A remote config entry names a forced update and Play's fake store
 * reports a newer version code. The app then shows the entry's reason in a dialog, and declining
 * it finishes the activity. The fake store reaches the app through Koin and is bound again before
 * each fragment attaches.
 */
package org.dorrolio.tpa

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.dorrolio.server.ReplacementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    @After
    fun tearDown() {
        // Clears Koin's global context so that the next test's Application starts without this
        // test's override.
        stopKoin()
    }

    @Test
    fun aForcedUpdateNamedByRemoteConfigShowsItsDialogAndDecliningItClosesTheApp() {
        ReplacementServer.start()
        // Set before launch, so the entry is in place when the app starts.
        FirebaseRemoteConfig.getInstance().setValue("KEY_POTENTIAL_UPDATES_ANDROID",
            """{"potentialUpdates":[{"name":"2.3.4","isForced":true,"reason":"This version is no longer supported"}]}""")
        // Play has a newer version than the app's 2631 (Play Core's own test store), bound after the screen loads its modules.
        val app = ApplicationProvider.getApplicationContext<Application>()
        val store = FakeAppUpdateManager(app).apply { setUpdateAvailable(2632) }
        // Hooks each activity's fragment manager as the activity is created, before the screen's
        // fragments attach.
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, b: Bundle?) {
                (a as FragmentActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, c: Context) {
                        // override = true lets the fake replace an existing AppUpdateManager
                        // definition. Reloading on every pre-attach keeps the fake in place even
                        // when modules loaded in between bound another one.
                        loadKoinModules(module(override = true) { factory<AppUpdateManager> { store } })
                    }
                }, false)
            }
            // The remaining callbacks have nothing to do; only creation is needed.
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
        val activity = TestApp.launch().get()
        // This is the latest dialog Robolectric saw. The cast fails the test if it isn't an
        // AppCompat AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("This version is no longer supported", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // About three seconds of main-looper turns, so the app handles the click before the check.
        SignIn.idle()
        assertTrue(activity.isFinishing)
    }
}
