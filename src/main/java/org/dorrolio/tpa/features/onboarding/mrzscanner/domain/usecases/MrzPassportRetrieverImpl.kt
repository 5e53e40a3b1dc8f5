/*
 * Collects the two passport MRZ lines from successive OCR text inputs, then parses them together
 * and reports the result through the inherited callbacks. Each analyseText call fills whichever
 * line is still missing using regex matches, so the two lines can come from different frames. If
 * the first line does not start with 'P', the stored lines are discarded on that call.
 */
package org.dorrolio.tpa.features.onboarding.mrzscanner.domain.usecases

import com.innovatrics.mrz.MrzParser
import com.innovatrics.mrz.MrzRecord

class MrzPassportRetrieverImpl : MrzPassportRetriever() {

    private var firstLine: String? = null
    private var secondLine: String? = null
    private var isIncorrectDocument = false

    override fun analyseText(text: String) {
        if (firstLine == null) {
            firstLine = getFirstLine(text)
        }
        // The wrong-document flag set by getFirstLine in this same call clears both lines, so the
        // second line is not read.
        if (isIncorrectDocument) {
            clearLines()
            isIncorrectDocument = false
        } else if (secondLine == null) {
            secondLine = getSecondLine(text)
        }
        if (firstLine != null && secondLine != null) {
            getMrzRecord()
        }
    }

    private fun getMrzRecord() {
        val mrzRecord: MrzRecord
        try {
            mrzRecord = MrzParser.parse("$firstLine\n$secondLine")
            // Lines are cleared on both success and failure, so the next text starts a fresh scan.
            clearLines()
            onAllLinesRetrieved?.invoke(mrzRecord)
        } catch (exception: Exception) {
            clearLines()
            error?.invoke(exception)
        }
    }

    override fun getFirstLine(text: String): String? {
        val matchesFirstLine = Regex(MRZ_FIRST_LINE_PATTERN).find(text)
        var returnedFirstLine: String? = null
        // groups.first() is the whole 44-character match.
        matchesFirstLine?.groups?.first()?.value?.let {
            if (it.first() == MRZ_DOCUMENT_CODE_PASSPORT) {
                returnedFirstLine = it
            } else {
                isIncorrectDocument = true
                incorrectDocumentType?.invoke()
            }

        }
        return returnedFirstLine
    }

    override fun getSecondLine(text: String): String? {
        return Regex(MRZ_SECOND_LINE_PATTERN).find(text)?.groups?.first()?.value
    }

    private fun clearLines() {
        firstLine = null
        secondLine = null
    }

    companion object {
        private const val MRZ_FIRST_LINE_PATTERN = "[A-Z0-9<]{2}[A-Z<]{3}[A-Z0-9<]{39}"
        /**
         * 9+4+6+2+7+14+2 gives a 44-character line.
         */
        private const val MRZ_SECOND_LINE_PATTERN =
            "[A-Z0-9<]{9}[0-9A-Z<]{4}[0-9]{6}[0-9A-Z<]{2}[0-9]{7}[A-Z0-9<]{14}[0-9<]{2}"
        private const val MRZ_DOCUMENT_CODE_PASSPORT = 'P'
    }
}
