package org.dorrolio.tpa.features.onboarding.mrzscanner.domain.usecases

import com.innovatrics.mrz.MrzRecord

/**
 * All three callbacks are nullable and default to null, so nothing is reported until a caller
 * assigns them.
 */
abstract class MrzPassportRetriever {
    /**
     * Passes passport MrzRecord data, i.e. first and second line to the passport MRZ.
     */
    var onAllLinesRetrieved: ((MrzRecord) -> Unit)? = null

    /**
     * This is called automatically whenever user scans wrong document type
     */
    var incorrectDocumentType: (() -> Unit)? = null

    /**
     * This is called whenever parsing the MRZ lines fails.
     */
    var error: ((Exception) -> Unit)? = null

    abstract fun analyseText(text: String)

    abstract fun getFirstLine(text: String): String?

    abstract fun getSecondLine(text: String): String?
}
