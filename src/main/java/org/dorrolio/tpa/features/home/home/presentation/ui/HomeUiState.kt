/*
 * Holds the immutable state the home screen renders, along with the loading fields it overrides
 * from UiState. Equality and hashing are written by hand because the generated data class versions
 * would compare the ByteArray selfie by reference.
 */
package org.dorrolio.tpa.features.home.home.presentation.ui

import org.dorrolio.tpa.app.lifecycle.UiState

data class HomeUiState(
    override val isLoading: Boolean = false,
    override val loadingLabel: Int = 0,
    val homeBannerState: HomeBannerState,
    val hasReceivedNewTestResults: Boolean,
    val fullName: String,
    val selfiePic: ByteArray,
    val showActions: Boolean
) : UiState {

    // selfiePic is compared by content; showActions takes no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HomeUiState

        if (isLoading != other.isLoading) return false
        if (loadingLabel != other.loadingLabel) return false
        if (homeBannerState != other.homeBannerState) return false
        if (hasReceivedNewTestResults != other.hasReceivedNewTestResults) return false
        if (fullName != other.fullName) return false
        if (!selfiePic.contentEquals(other.selfiePic)) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, in the same field order that
        // equals checks.
        var result = isLoading.hashCode()
        // loadingLabel is already an Int, so it is added directly instead of through hashCode.
        result = 31 * result + loadingLabel
        result = 31 * result + homeBannerState.hashCode()
        result = 31 * result + hasReceivedNewTestResults.hashCode()
        result = 31 * result + fullName.hashCode()
        // contentHashCode matches contentEquals in equals, so two states with equal selfie bytes
        // also get equal hashes.
        result = 31 * result + selfiePic.contentHashCode()
        return result
    }
}
