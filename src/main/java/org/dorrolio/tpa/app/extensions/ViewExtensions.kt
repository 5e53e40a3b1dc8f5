/*
 * Adds view helpers for visibility, debounced clicks with a ripple foreground, and a click
 * counter. The single-click variant keeps the last handled time in a closure. The third-click
 * variant collects a callbackFlow of clicks in the given lifecycle scope.
 */
package org.dorrolio.tpa.app.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

private const val MILLISECONDS_TO_SKIP_SUBSEQUENT_CLICK_EVENTS = 400L
private const val THREE_CLICKS_TO_SKIP = 3

fun View.setVisibility(isVisible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no layout space.
    setVisibility(if (isVisible) View.VISIBLE else View.GONE)
}

fun View.setOnSingleClickListener(onClickListener: ((View) -> Unit)?) {
    if (onClickListener == null) {
        setOnClickListener(null)
        // Removes the ripple foreground that the non-null branch installs.
        foreground = null
    } else {
        context.obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackground)).apply {
            foreground = getResourceId(0, 0).let {
                AppCompatResources.getDrawable(
                    context,
                    it
                )
            }
            recycle()
        }

        // -1 means no click has been handled yet, so the first click always passes.
        var clickTime = -1L
        // ignore click events that follow the last handled one within the skip interval
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val timeSinceLastClick = System.currentTimeMillis() - clickTime
                // If a click is handled at 1000 ms, one at 1300 ms (300 < 400) is dropped and one
                // at 1400 ms passes; dropped clicks leave clickTime unchanged.
                if (clickTime == -1L || timeSinceLastClick >= MILLISECONDS_TO_SKIP_SUBSEQUENT_CLICK_EVENTS) {
                    onClickListener(v)
                    clickTime = System.currentTimeMillis()
                }
            }
        })
    }
}

// Hides the keyboard and invokes the listener on every third click
fun View.setOnThirdClickListener(coroutineScope: LifecycleCoroutineScope, onClickListener: (View) -> Unit) {
    var i = 1
    onClicked().onEach { view ->
        if (i > 1 && i % THREE_CLICKS_TO_SKIP == 0) {
            hideKeyboard()
            onClickListener(view)
        }
        i++
    }.launchIn(coroutineScope)
}

private fun View.onClicked(): Flow<View> = callbackFlow {
    val listener = View.OnClickListener {
        offer(it)
    }
    setOnClickListener(listener)
    // Clearing the click listener when the collecting scope ends also removes any listener set
    // elsewhere on this view.
    awaitClose { setOnClickListener(null) }
}

private fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}
