/*
 * Runs ML Kit barcode detection through the start, detect and stop hooks of VisionProcessor.
 * startInternal must run before detection, because it is the only place that assigns the lateinit
 * scanner; stopInternal closes that client.
 */
package org.dorrolio.tpa.features.qr

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import org.dorrolio.tpa.app.camera.VisionProcessor

class MLKitScannerProcessor : VisionProcessor<List<Barcode>>() {

    private lateinit var barcodeScanner: com.google.mlkit.vision.barcode.BarcodeScanner;

    override fun detectInImageInternal(image: InputImage): Task<List<Barcode>> {
        return barcodeScanner.process(image)
    }

    override fun stopInternal() {
        barcodeScanner.close()
    }

    /**
     * Restricts the client to QR codes, so other barcode formats in the frame are never reported.
     */
    override fun startInternal() {
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_QR_CODE)
            .build()

        barcodeScanner = BarcodeScanning.getClient(options)
    }
}
