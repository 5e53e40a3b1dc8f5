/*
 * Shows a live camera preview through CameraX, plus any extra use cases the caller supplies, for
 * one lens facing, tied to a view lifecycle. The caller sets cameraPreview, useCases and a
 * lifecycle owner, then calls init with the permission result. init fetches the process camera
 * provider asynchronously and binds on the main thread. When the owner is destroyed, onDestroy
 * drops every reference and resets the started flag, so a new preview and owner must be supplied
 * before init can bind again.
 */
package org.dorrolio.tpa.app.camera

import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import timber.log.Timber

class LiveCamera(private val cameraLensFacing: Int) : LifecycleObserver {

    var cameraPreview: PreviewView? = null
    var useCases: List<UseCase>? = null

    /**
     * Set before the provider future resolves, so repeated init calls while waiting or while bound
     * do nothing. It is reset on a destroyed owner, on a binding error, or in onDestroy.
     */
    private var isInitiated = false
    private var viewLifecycleOwner: LifecycleOwner? = null

    fun setViewLifecycleOwner(viewLifecycleOwner: LifecycleOwner) {
        // A destroyed owner is ignored, and any earlier owner stays registered.
        if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        // Only the latest owner is observed, so only its ON_DESTROY clears this object.
        this.viewLifecycleOwner?.lifecycle?.removeObserver(this)
        viewLifecycleOwner.lifecycle.addObserver(this)
        this.viewLifecycleOwner = viewLifecycleOwner
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // With useCases cleared, a later init binds just the preview unless the caller assigns use
        // cases again.
        useCases = null
        cameraPreview = null
        viewLifecycleOwner?.lifecycle?.removeObserver(this)
        viewLifecycleOwner = null
        isInitiated = false
    }

    fun init(hasPermission: Boolean) {
        if (hasPermission && !isInitiated) {
            // The fields are copied into locals, so the listener keeps these values even if
            // onDestroy nulls the fields before the future completes.
            val cameraPreview = this.cameraPreview
            val viewLifecycleOwner = this.viewLifecycleOwner
            if (cameraPreview != null && viewLifecycleOwner != null && viewLifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                isInitiated = true
                val cameraProviderFuture = ProcessCameraProvider.getInstance(cameraPreview.context)
                cameraProviderFuture.addListener(Runnable {
                    // The owner may have been destroyed while the provider was loading. Clearing
                    // the flag lets a later init try again.
                    if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                        isInitiated = false
                    } else {

                        val cameraSelector = CameraSelector.Builder()
                                .requireLensFacing(cameraLensFacing)
                                .build()
                        val preview = Preview.Builder().build().also {
                            it.setSurfaceProvider(cameraPreview.surfaceProvider)
                        }
                        val useCaseGroup = UseCaseGroup.Builder()
                                .addUseCase(preview)
                                .apply {
                                    // useCases is read when the listener runs, not when init was
                                    // called.
                                    useCases?.forEach { useCase -> addUseCase(useCase) }
                                }
                                .build()
                        val cameraProvider: ProcessCameraProvider

                        try {
                            // The listener runs after the future completes, so get returns without
                            // waiting. Errors from get, unbindAll or bindToLifecycle all land in
                            // the catch. unbindAll removes every use case bound to the shared
                            // provider, not just this object's.
                            cameraProvider = cameraProviderFuture.get()
                            // Unbind use cases before rebinding
                            cameraProvider.unbindAll()

                            // Bind use cases to camera
                            cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, useCaseGroup)
                        } catch (e: Exception) {
                            // Clearing the flag allows a retry through init.
                            isInitiated = false
                            Timber.e(e)
                        }
                    }

                }, ContextCompat.getMainExecutor(cameraPreview.context))
            }
        }
    }

}
