/*
 * Tints the navigation icon after mutate(), so shared drawable state stays unchanged; a missing
 * icon is skipped.
 */
package org.dorrolio.tpa.app.extensions

import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar

fun Toolbar.setNavigationIconColor(
    @ColorInt color: Int,
) =
    navigationIcon?.mutate()?.let {
        it.setTint(color)
        navigationIcon = it
    }
