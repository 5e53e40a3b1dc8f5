/*
 * Chainable Custom Tabs helpers: set the URL on the wrapped intent, start it with its animation
 * bundle, and check that an activity resolves it.
 */
package org.dorrolio.tpa.app.extensions

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

fun CustomTabsIntent.setUrl(url: Uri): CustomTabsIntent =
    apply {
        // Mutates the shared intent in place.
        intent.data = url
    }

fun CustomTabsIntent.launch(context: Context) =
    ContextCompat.startActivity(context, intent, startAnimationBundle)

fun CustomTabsIntent.hasDefaultActivity(pm: PackageManager): Boolean =
    intent.hasDefaultActivity(pm)
