/*
 * Base for frame detectors: subclasses supply start, stop and per-image detection, while isRunning
 * gates both detection and callback dispatch. Results that arrive after the processor is stopped
 * are not forwarded to the callback properties.
 */
package org.dorrolio.tpa.app.camera

import android.media.Image
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage

abstract class VisionProcessor<T> {

    private val lock = Any()

    var onSuccess: ((Image, T) -> Unit)? = null
    var onFailure: ((Exception) -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var onComplete: ((Image, Task<T>) -> Unit)? = null

    /**
     * The setter runs under lock and acts only on a real change. For example, setting true twice
     * calls startInternal once. The getter does not take the lock.
     */
    var isRunning: Boolean = false
        set(value) {
            synchronized(lock) {
                if (field != value) {
                    field = value
                    if (value) {
                        startInternal()
                    } else {
                        stopInternal()
                    }
                }
            }
        }

    /**
     * Returning null makes VisionAnalyzer close the frame at once instead of waiting for a task.
     */
    fun detectInImage(image: InputImage): Task<T>? {
        return if (isRunning) {
            detectInImageInternal(image)
        } else {
            null
        }
    }

    abstract fun startInternal()
    abstract fun stopInternal()
    abstract fun detectInImageInternal(image: InputImage): Task<T>

    /**
     * The open hooks forward to the matching callback property only while running. Subclasses may
     * override them.
     */
    open fun onSuccess(image: Image, result: T) {
        if (isRunning) {
            onSuccess?.invoke(image, result)
        }
    }

    open fun onFailure(e: Exception) {
        if (isRunning) {
            onFailure?.invoke(e)
        }
    }

    open fun onCancel() {
        if (isRunning) {
            onCancel?.invoke()
        }
    }

    open fun onComplete(image: Image, result: Task<T>) {
        if (isRunning) {
            onComplete?.invoke(image, result)
        }
    }

}
