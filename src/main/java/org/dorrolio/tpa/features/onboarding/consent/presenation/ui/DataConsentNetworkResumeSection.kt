/*
 * Names where to resume once the network is back. Only CREATE_ACCOUNT exists.
 */
package org.dorrolio.tpa.features.onboarding.consent.presenation.ui

internal enum class DataConsentNetworkResumeSection {
    CREATE_ACCOUNT
}
