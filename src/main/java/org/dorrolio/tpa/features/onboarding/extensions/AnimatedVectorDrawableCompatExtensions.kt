package org.dorrolio.tpa.features.onboarding.extensions

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/**
 * Registers a listener to an [AnimatedVectorDrawableCompat] that is called when the animation
 * ends. This offers a more concise way of registering members by providing scope to an animation
 * callback.
 */
fun AnimatedVectorDrawableCompat.registerAnimationEndCallback(onAnimationEnd: Drawable.() -> Unit) = apply {
    // Each call adds another callback to this drawable; nothing here unregisters it, so repeated
    // calls stack listeners.
    registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable) {
            // The lambda runs with the finished drawable as its receiver, so calls like start()
            // act on that drawable.
            drawable.onAnimationEnd()
        }
    })
}

/**
 * Loops an [AnimatedVectorDrawableCompat] when the animation ends.
 */
fun AnimatedVectorDrawableCompat.loopAnimation() =
    registerAnimationEndCallback { start() }
