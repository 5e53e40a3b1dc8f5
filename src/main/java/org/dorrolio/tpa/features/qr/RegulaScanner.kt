/*
 * Adapts Regula document reading to ML Kit's Detector interface, passing each image to a
 * RegulaScannerTask kept in a field.
 */
package org.dorrolio.tpa.features.qr

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.common.internal.Detector
import com.ralnevio.documentreader.api.results.DocumentReaderResults
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class RegulaScanner : Detector<DocumentReaderResults>, KoinComponent {

    private var regulaScannerTask : RegulaScannerTask? = null

    override fun process(inputImage: InputImage): Task<DocumentReaderResults> {
        //important to create a new task every time task is completed
        regulaScannerTask?.let {
            // An unfinished task is returned as is, so this image is skipped.
            if(!it.isComplete()) {
                return it
            }
        }
        // Koin's factory binding yields a new task instance here.
        regulaScannerTask = get()
        return regulaScannerTask!!.process(inputImage)
    }

    override fun close() {
        if(regulaScannerTask != null) {
            regulaScannerTask!!.close()
        }
    }
}
