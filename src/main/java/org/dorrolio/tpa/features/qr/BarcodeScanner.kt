/*
 * Wraps one of two injected scanner processors, chosen by create, and maps their callbacks into
 * one shape, so the caller's onSuccess always receives the image plus a list of strings. onSuccess
 * and onComplete are looked up on this object each time a result arrives. onFailure and onCancel
 * are copied into the processor when create runs, so set them before calling it.
 */
package org.dorrolio.tpa.features.qr

import android.media.Image
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.Barcode
import com.ralnevio.documentreader.api.results.DocumentReaderResults
import org.dorrolio.tpa.app.camera.VisionProcessor
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class BarcodeScanner : KoinComponent {
    var onSuccess: ((image: Image, result: List<String>) -> Unit)? = null
    var onFailure: ((e: Exception) -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    var onComplete: ((image: Image, result: Task<Any>) -> Unit)? = null
    var isRegula: Boolean? = null

    /**
     * Stores the choice in isRegula and returns the matching processor. The cast lets both
     * processor types share the VisionProcessor<Any> return type.
     */
    fun create(isRegula: Boolean): VisionProcessor<Any> {
        this.isRegula = isRegula

        return if (isRegula) {
            createRegulaProcessor()
        } else {
            createMLKitProcessor()
        } as VisionProcessor<Any>
    }

    /**
     * Always returns exactly one element, so callers get a list like the one the ML Kit path
     * produces.
     */
    fun getTextResults(result: DocumentReaderResults): List<String> {
        val list: MutableList<String> = mutableListOf()
        // Prefer the VDS-NC message; otherwise fall back to the text field of type 50
        val qrContents = result.vdsncData?.message?.toString() ?: result.getTextFieldValueByType(50)

        list.add(qrContents)

        return list
    }

    private fun createRegulaProcessor(): RegulaScannerProcessor {

        return get<RegulaScannerProcessor>().apply {
            onSuccess = { image: Image, result: DocumentReaderResults ->
                this@BarcodeScanner.onSuccess?.invoke(image, getTextResults(result))
            }
            // This copies the handler's value at this moment, so replacing onFailure or onCancel
            // after create does not reach this processor.
            onFailure = this@BarcodeScanner.onFailure
            onCancel = this@BarcodeScanner.onCancel
            onComplete = { image, result ->
                this@BarcodeScanner.onComplete?.invoke(image, result as Task<Any>)
            }
        }
    }

    private fun createMLKitProcessor(): MLKitScannerProcessor {
        return get<MLKitScannerProcessor>().apply {
            // Only barcodes with a non-null rawValue are kept; for example, three detections where
            // one has no raw value give a two-element list. An empty detection still calls
            // onSuccess, with an empty list.
            onSuccess = { image: Image, result: List<Barcode> ->
                val list: MutableList<String> = mutableListOf()
                for (barcode: Barcode in result) {
                    barcode.rawValue?.also { list.add(it) }
                }
                this@BarcodeScanner.onSuccess?.invoke(image, list)
            }
            onFailure = this@BarcodeScanner.onFailure
            onCancel = this@BarcodeScanner.onCancel
            onComplete = { image, result ->
                this@BarcodeScanner.onComplete?.invoke(image, result as Task<Any>)
            }
        }
    }

}
