/*
 * Resolves one theme attribute into a color, drawable, pixel size or resource id. Each function
 * obtains a one-slot styled array for that attribute, reads slot 0 and recycles the array. It then
 * returns the value it read.
 */
package org.dorrolio.tpa.app.extensions

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes

fun Resources.Theme.getColorAttr(
    @AttrRes attrRes: Int,
    defaultValue: Int = 0,
): Int {
    return obtainStyledAttributes(intArrayOf(attrRes)).run {
        val result = getColor(0, defaultValue)
        // The value is copied out before recycle because a recycled TypedArray must not be read
        // again.
        recycle()
        result
    }
}

fun Resources.Theme.getDrawableAttr(
    @AttrRes attrRes: Int,
): Drawable? {
    return obtainStyledAttributes(intArrayOf(attrRes)).run {
        val result = getDrawable(0)
        recycle()
        result
    }
}

fun Resources.Theme.getDimensionPixelSizeAttr(
    @AttrRes attrRes: Int,
    defaultValue: Int = 0,
): Int {
    return obtainStyledAttributes(intArrayOf(attrRes)).run {
        val result = getDimensionPixelSize(0, defaultValue)
        recycle()
        result
    }
}

fun Resources.Theme.getStyle(
    @AttrRes attrRes: Int,
    defaultValue: Int = 0,
): Int {
    return obtainStyledAttributes(intArrayOf(attrRes)).run {
        val result = getResourceId(0, defaultValue)
        recycle()
        result
    }
}
