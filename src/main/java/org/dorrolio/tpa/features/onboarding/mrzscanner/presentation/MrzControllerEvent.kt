/*
 * Defines the closed set of events the MRZ scanner controller handles. These are a creation
 * signal, a request to issue passport credentials from an MrzInfo, and a results event that
 * carries an optional MrzInfo, whether the device has NFC, and the passport photo bytes.
 */
package org.dorrolio.tpa.features.onboarding.mrzscanner.presentation

import org.dorrolio.tpa.app.lifecycle.ControllerEvent
import org.dorrolio.tpa.components.repository.mrz.model.MrzInfo

sealed class MrzControllerEvent: ControllerEvent {
    object OnCreate: MrzControllerEvent()
    data class IssueMRZPassportCredentials(val mrzInfo: MrzInfo): MrzControllerEvent()
    /**
     * The photo defaults to an empty array, so two results without photos still compare equal.
     */
    data class HandleMrzInfoResults(
        val mrzInfo: MrzInfo?,
        val nfcExistsOnDevice: Boolean,
        val passportPhoto: ByteArray = byteArrayOf()
    ): MrzControllerEvent() {

        // Compares the photo by content rather than by array reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as HandleMrzInfoResults

            if (mrzInfo != other.mrzInfo) return false
            if (nfcExistsOnDevice != other.nfcExistsOnDevice) return false
            if (!passportPhoto.contentEquals(other.passportPhoto)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = mrzInfo?.hashCode() ?: 0
            result = 31 * result + nfcExistsOnDevice.hashCode()
            // The hash is built from the photo's content to match the content-based equals, so
            // equal events hash alike even with distinct arrays.
            result = 31 * result + passportPhoto.contentHashCode()
            return result
        }
    }
}
