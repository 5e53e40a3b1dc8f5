package org.dorrolio.tpa

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** Starts the app as Android does: the Application (made by Robolectric), then the launcher intent's activity. */
object TestApp {
    @Suppress("UNCHECKED_CAST")
    fun launch(): ActivityController<Activity> {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        ShadowLooper.idleMainLooper()
        return controller
    }
}
