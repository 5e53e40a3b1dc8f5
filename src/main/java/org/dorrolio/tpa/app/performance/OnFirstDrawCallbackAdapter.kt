/*
 * Supplies empty bodies for both first-draw callbacks so subclasses override only what they need.
 */
package org.dorrolio.tpa.app.performance

abstract class OnFirstDrawCallbackAdapter : FirstDrawListener.OnFirstDrawCallback {
    override fun onDrawingStart() {

    }

    override fun onDrawingFinish() {

    }
}
