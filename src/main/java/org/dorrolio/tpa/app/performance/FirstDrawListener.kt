/*
 * Watches a view tree for its first draw pass and fires onDrawingStart inside that pass. It fires
 * onDrawingFinish from a message posted to the view's queue, then unregisters itself.
 */
package org.dorrolio.tpa.app.performance

import android.view.View
import android.view.ViewTreeObserver

/**
 * Reports the first draw of a view: onDrawingStart when it begins, onDrawingFinish once the frame
 * is posted.
 */
class FirstDrawListener private constructor(
    private val view: View,
    private val callback: OnFirstDrawCallback
) : ViewTreeObserver.OnDrawListener {

    interface OnFirstDrawCallback {
        fun onDrawingStart()
        fun onDrawingFinish()
    }

    private var drawn = false

    override fun onDraw() {
        // More draw passes can run before the posted removal does, so this flag keeps each
        // callback to a single call.
        if (drawn) return
        drawn = true
        callback.onDrawingStart()
        // Removal waits for the posted block because ViewTreeObserver does not allow removing an
        // OnDrawListener from inside onDraw.
        view.post {
            callback.onDrawingFinish()
            view.viewTreeObserver.removeOnDrawListener(this)
        }
    }

    companion object {
        fun registerFirstDrawListener(view: View, callback: OnFirstDrawCallback) =
            view.viewTreeObserver.addOnDrawListener(FirstDrawListener(view, callback))
    }
}
