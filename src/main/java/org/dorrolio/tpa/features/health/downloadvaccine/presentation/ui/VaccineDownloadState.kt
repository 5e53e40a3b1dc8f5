/*
 * Maps each download outcome to the resource ids a result screen shows: icon, color, headline,
 * subtext and button label.
 */
package org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui

import org.dorrolio.tpa.R

/**
 * Every field holds an Android resource id; headline and subtext ids come from the health
 * feature's R class, the rest from the app R.
 */
enum class VaccineDownloadState(
    val statusLogo: Int,
    val statusColor: Int,
    val statusText: Int,
    val statusSubText: Int,
    val bottomButtonText: Int
) {
    /**
     * Success pairs the success icon and green color with an OK button.
     */
    SUCCESS(
        statusLogo = R.drawable.health_document_download_success,
        statusColor = R.color.forest_green,
        statusText = org.dorrolio.tpa.features.health.R.string.vaccine_download_success,
        statusSubText = org.dorrolio.tpa.features.health.R.string.vaccine_download_success_sub_text,
        bottomButtonText = R.string.general_ok
    ),
    ERROR(
        statusLogo = R.drawable.health_document_download_error,
        statusColor = R.color.cinnabar,
        statusText = org.dorrolio.tpa.features.health.R.string.vaccine_download_error,
        statusSubText = org.dorrolio.tpa.features.health.R.string.vaccine_download_failure_sub_text,
        bottomButtonText = R.string.app_biometrics_try_again
    ),
    /**
     * Shares icon, color, headline and retry button with ERROR; only the subtext id differs.
     */
    ERROR_ENGLISH_VACCINE(
        statusLogo = R.drawable.health_document_download_error,
        statusColor = R.color.cinnabar,
        statusText = org.dorrolio.tpa.features.health.R.string.vaccine_download_error,
        statusSubText = org.dorrolio.tpa.features.health.R.string.english_vaccine_download_failure_sub_text,
        bottomButtonText = R.string.app_biometrics_try_again
    );
}
