/*
 * Holds the screen state the view model posts: a loading flag, a label as an Int, and optional
 * profile image bytes. hashCode combines the fields with multiplier 31 and hashes the image by
 * content, so it agrees with equals.
 */
package org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.UiState

data class VerifyPictureUiState(
    override val isLoading: Boolean,
    override val loadingLabel: Int,
    val image: ByteArray?
) : UiState {

    /**
     * Compares the image by content rather than by array reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerifyPictureUiState) return false

        if (isLoading != other.isLoading) return false
        if (loadingLabel != other.loadingLabel) return false
        // Two null images count as equal; a null image never equals a non-null one.
        if (image != null) {
            if (other.image == null) return false
            if (!image.contentEquals(other.image)) return false
        } else if (other.image != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isLoading.hashCode()
        result = 31 * result + loadingLabel
        result = 31 * result + (image?.contentHashCode() ?: 0)
        return result
    }
}
