/*
 * Builds a BiometricPrompt that reports to an AuthenticationCallbackAdapter, and separately builds
 * a PromptInfo whose title, subtitle, description and button text all come from string resources.
 */
package org.dorrolio.tpa.app.biometrics

import android.content.res.Resources
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import org.dorrolio.tpa.app.R

object BiometricPromptFactory {
    fun createBiometricPrompt(
        activity: FragmentActivity,
        processSuccess: AuthenticationCallbackAdapter,
    ): BiometricPrompt {
        // The main executor runs the adapter's callbacks on the main thread, so its lambdas can
        // touch views directly.
        val executor = ContextCompat.getMainExecutor(activity.applicationContext)

        return BiometricPrompt(activity, executor, processSuccess)
    }

    fun createPromptInfo(resources: Resources): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder()
            .apply {
                setTitle(resources.getString(R.string.prompt_info_title))
                setSubtitle(resources.getString(R.string.prompt_info_subtitle))
                setDescription(resources.getString(R.string.prompt_info_description))

                // Setting false means no explicit user confirmation is required,
                // e.g. after face authentication
                setConfirmationRequired(false)

                // The builder needs this text when device credentials are not allowed, and build()
                // throws without it.
                setNegativeButtonText(resources.getString(R.string.prompt_info_negative_button))
            }
            .build()
    }
}
