/*
 * Defers a cancel callback until the observed view lifecycle next resumes: notifyOnCancelAction
 * only sets a flag, and the ON_RESUME handler clears it and invokes onCancelled once.
 * setViewLifecycleOwner must run first to register the observer, and ON_DESTROY drops the
 * callback, flag and owner.
 */
package org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

internal class RegulaCancelNotifier : LifecycleObserver {

    private var isRegularCancelled: Boolean = false
    private var viewLifecycleOwner: LifecycleOwner? = null

    var onCancelled: (() -> Unit)? = null

    fun setViewLifecycleOwner(viewLifecycleOwner: LifecycleOwner) {
        // A destroyed owner is ignored, so any previously registered owner stays in place.
        if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        this.viewLifecycleOwner?.lifecycle?.removeObserver(this)
        viewLifecycleOwner.lifecycle.addObserver(this)
        this.viewLifecycleOwner = viewLifecycleOwner
    }

    fun notifyOnCancelAction() {
        isRegularCancelled = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (isRegularCancelled) {
            // Cleared before invoking, so one notification fires the callback at most once.
            isRegularCancelled = false
            onCancelled?.invoke()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        onCancelled = null
        isRegularCancelled = false
        viewLifecycleOwner?.lifecycle?.removeObserver(this)
        viewLifecycleOwner = null
    }

}
