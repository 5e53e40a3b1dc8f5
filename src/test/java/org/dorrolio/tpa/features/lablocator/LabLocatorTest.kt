/*
 * Robolectric tests check that the lab locator and travel requirements tiles on the home screen
 * load their web pages. For the lab locator, the test captures the fine-location request through
 * the activity shadow, grants the permission, and passes the result back to the activity itself.
 * Only then is the WebView's last loaded URL expected. Koin is stopped after each test.
 */
package org.dorrolio.tpa.features.lablocator

import android.Manifest
import android.content.pm.PackageManager
import android.webkit.WebView
import org.dorrolio.tpa.R
import org.dorrolio.tpa.features.Screens
import org.dorrolio.tpa.features.Screens.destination
import org.dorrolio.tpa.features.Screens.tap
import org.dorrolio.tpa.features.Screens.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LabLocatorTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theLabLocatorAsksForTheLocationThenLoadsItsPage() {
        val activity = Screens.home()
        tap(activity, R.id.home_home_lab_locator)
        // The request is polled for, since it arrives only after the tile's navigation has run.
        waitFor("the location request") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Robolectric does not answer permission requests by itself, so the test grants the
        // permission first and then reports it with the same request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val web = activity.findViewById<WebView>(R.id.lab_locator_web_view)
        // lastLoadedUrl stays null until the page calls loadUrl, which here happens only after
        // location is granted.
        waitFor("the page") { shadowOf(web).lastLoadedUrl != null }
        assertEquals("https://lab-locator.example/mobile/lab-Locator-home.html", shadowOf(web).lastLoadedUrl)
        // JavaScript must be enabled on the lab locator WebView.
        assertTrue(web.settings.javaScriptEnabled)
    }

    @Test
    fun theTravelRequirementsWidgetLoadsItsPage() {
        val activity = Screens.home()
        tap(activity, R.id.home_home_travel_requirements)
        waitFor("the widget") { destination(activity) == R.id.travel_requirements_widget }
        val web = activity.findViewById<WebView>(R.id.travel_requirements_web_view)
        waitFor("the page") { shadowOf(web).lastLoadedUrl != null }
        assertEquals("https://widget.travel-requirements.example/travel-pass?secret=YOUR_WIDGET_SECRET", shadowOf(web).lastLoadedUrl)
    }
}
