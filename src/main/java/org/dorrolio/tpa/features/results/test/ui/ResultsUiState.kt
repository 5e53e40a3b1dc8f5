/*
 * Holds one immutable snapshot of what the results screen renders: loading state, traveller and
 * flight details, a single health credential and a list of certificates, the result style, a
 * selfie image and button flags. A data class would compare the selfie ByteArray by reference, so
 * equals and hashCode are overridden to use its content and stay consistent with each other.
 */
package org.dorrolio.tpa.features.results.test.ui

import androidx.annotation.StringRes
import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.app.lifecycle.UiState
import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.features.results.test.ui.tests.HealthCertificateItem
import org.dorrolio.tpa.features.results.test.usecases.TestResultStyle

data class ResultsUiState(
    override val isLoading: Boolean,
    @StringRes override val loadingLabel: Int = 0,
    val userInfo: UserInfo?,
    val flightInfo: FlightDetailsItem?,
    val singleHealthCertificate: HealthCredentialAttributes?,
    val multipleCertificates: List<HealthCertificateItem> = emptyList(),
    val testResultStyle: TestResultStyle,
    val selfie: ByteArray?,
    val isHealthCertificateDetailsVisible: Boolean,
    val airlineName: String?,
    val isAddCertificateButtonEnabled: Boolean
): UiState {

    // The selfie is compared by content, not by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultsUiState) return false

        if (isLoading != other.isLoading) return false
        if (loadingLabel != other.loadingLabel) return false
        if (userInfo != other.userInfo) return false
        if (flightInfo != other.flightInfo) return false
        if (singleHealthCertificate != other.singleHealthCertificate) return false
        if (multipleCertificates != other.multipleCertificates) return false
        if (testResultStyle != other.testResultStyle) return false
        // Equal only when both selfies are null, or both hold the same bytes in the same order;
        // one null and one non-null is unequal.
        if (selfie != null) {
            if (other.selfie == null) return false
            if (!selfie.contentEquals(other.selfie)) return false
        } else if (other.selfie != null) return false
        if (isHealthCertificateDetailsVisible != other.isHealthCertificateDetailsVisible) return false
        if (airlineName != other.airlineName) return false
        return isAddCertificateButtonEnabled == other.isAddCertificateButtonEnabled
    }

    /**
     * Mirrors equals field by field with the usual multiplier of 31, so states that equals treats
     * as equal hash alike; any new property must be added to both methods.
     */
    override fun hashCode(): Int {
        var result = isLoading.hashCode()
        result = 31 * result + loadingLabel
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        result = 31 * result + (flightInfo?.hashCode() ?: 0)
        result = 31 * result + (singleHealthCertificate?.hashCode() ?: 0)
        result = 31 * result + multipleCertificates.hashCode()
        result = 31 * result + testResultStyle.hashCode()
        // A null selfie adds 0, and contentHashCode matches the content check in equals.
        result = 31 * result + (selfie?.contentHashCode() ?: 0)
        result = 31 * result + isHealthCertificateDetailsVisible.hashCode()
        result = 31 * result + (airlineName?.hashCode() ?: 0)
        result = 31 * result + isAddCertificateButtonEnabled.hashCode()
        return result
    }
}
