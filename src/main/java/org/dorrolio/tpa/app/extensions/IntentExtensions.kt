/*
 * Tells whether the package manager resolves this intent to any activity.
 */
package org.dorrolio.tpa.app.extensions

import android.content.Intent
import android.content.pm.PackageManager

fun Intent.hasDefaultActivity(pm: PackageManager) =
    resolveActivity(pm) != null
