/*
 * Adapts a RegulaScanner to the VisionProcessor base class. startInternal takes a scanner from
 * Koin, each image goes to its process call, which yields a Task, and stopInternal closes that
 * scanner.
 */
package org.dorrolio.tpa.features.qr

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.ralnevio.documentreader.api.results.DocumentReaderResults
import org.dorrolio.tpa.app.camera.VisionProcessor
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class RegulaScannerProcessor : VisionProcessor<DocumentReaderResults>(), KoinComponent {

    /**
     * Unset until startInternal runs, so any earlier call to the other two methods throws.
     */
    private lateinit var regulaScanner: RegulaScanner

    override fun detectInImageInternal(image: InputImage): Task<DocumentReaderResults> {
        return regulaScanner.process(image)
    }

    override fun stopInternal() {
        regulaScanner.close()
    }

    override fun startInternal() {
        regulaScanner = get()
    }
}
