/*
 * The scanner's only UI event pairs an android.media.Image with an ML Kit Text result.
 */
package org.dorrolio.tpa.features.onboarding.mrzscanner.presentation

import android.media.Image
import com.google.mlkit.vision.text.Text
import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class MrzUiEvent: UiEvent {
    data class PassportMrzOnSuccess(
        val image: Image,
        val result: Text
    ): MrzUiEvent()
}
