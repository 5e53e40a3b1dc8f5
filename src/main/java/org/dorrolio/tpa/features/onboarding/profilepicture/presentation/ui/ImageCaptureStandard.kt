/*
 * Wraps a CameraX ImageCapture use case that saves each photo to one fixed JPEG file and reports
 * the result through callbacks. Call init(context) first so the target file exists before
 * takePicture, and set onSuccess and onFailure before a capture finishes. Results arrive on the
 * single background captureExecutor thread, not the main thread. Each new capture overwrites the
 * same file.
 */
package org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui

import android.content.Context
import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import java.io.File
import java.util.concurrent.Executors

class ImageCaptureStandard : ImageCapture.OnImageSavedCallback {

    companion object {
        private const val MAIN_DIRECTORY = "IATA Travel Pass"
        private const val TEMP_FILENAME = "TEMP_PROFILE_IMAGE"
        private const val PHOTO_EXTENSION = ".jpg"
    }

    /**
     * The caller must bind this use case to a camera lifecycle before takePicture can produce an
     * image.
     */
    val imageCapture = ImageCapture.Builder().build()
    lateinit var onSuccess: (Uri) -> Unit
    lateinit var onFailure: (ImageCaptureException) -> Unit

    private lateinit var file: File

    private val captureExecutor = Executors.newSingleThreadExecutor()

    fun init(context: Context) {
        file = File(
            getOutputDirectory(context),
            "$TEMP_FILENAME$PHOTO_EXTENSION"
        )
    }

    fun takePicture() {
        // The saved image is mirrored horizontally
        ImageCapture.OutputFileOptions.Builder(file).apply {
            setMetadata(ImageCapture.Metadata().apply {
                isReversedHorizontal = true
            })
        }.let { metadata -> imageCapture.takePicture(metadata.build(), captureExecutor, this) }
    }

    private fun getOutputDirectory(context: Context): File {
        val appContext = context.applicationContext
        // Uses the first external media directory plus a subfolder. It falls back to internal
        // filesDir when there is no such directory or mkdirs left it missing.
        val mediaDir = context.externalMediaDirs.firstOrNull()?.let {
            File(it, MAIN_DIRECTORY).apply {
                mkdirs()
            }
        }
        return if (mediaDir != null && mediaDir.exists())
            mediaDir else appContext.filesDir
    }

    override fun onError(exception: ImageCaptureException) {
        onFailure(exception)
    }

    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        (output.savedUri ?: Uri.fromFile(file)).also {
            onSuccess(it)
        }
    }
}
