/*
 * Fills the views of the results screen from a health credential's attributes and a
 * TestResultStyle. Each public method writes into a view binding passed in by the caller, and none
 * of them keeps state between calls. getHealthCredentialType sorts a credential by its test type
 * and country, and setInfoText uses that to choose its info string. setResultStyle first colors
 * the bars and image from the style. It then branches on the style to set toolbar text colors and
 * to show or hide the travel reasons block.
 */
package org.dorrolio.tpa.features.results.test.ui

import android.content.res.Resources
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import org.dorrolio.tpa.app.activity.CommonViews
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setNavigationIconColor
import org.dorrolio.tpa.app.extensions.setVisibility
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.features.results.R
import org.dorrolio.tpa.features.results.databinding.FragmentResultsBinding
import org.dorrolio.tpa.features.results.databinding.ViewTestResultDetailsBinding
import org.dorrolio.tpa.features.results.databinding.ViewVaccineCertificateDetailsBinding
import org.dorrolio.tpa.features.results.test.usecases.TestResultStyle

/**
 * Holds no fields, so one instance can serve any number of screens.
 */
class ResultsDataMapper {

    /**
     * Sets the test technique, may not apply
     */
    fun setTestTechnique(healthCertificate: HealthCredentialAttributes, binding: ViewTestResultDetailsBinding) {
        // Text is written only when testTechnique is non-null and non-blank. The return then skips
        // the hiding below. A null or blank value falls through and hides both the title and the
        // body.
        healthCertificate.testTechnique?.let {
            if (it.isNotBlank()) {
                binding.resultsResultsTestTechniqueBody.text = healthCertificate.testTechnique
                return
            }
        }
        binding.resultsResultsTestTechniqueBody.visibility = View.GONE
        binding.resultsResultsTestTechniqueTitle.visibility = View.GONE
    }

    /**
     * Sets the result date, may not apply
     */
    fun setResultDate(healthCertificate: HealthCredentialAttributes, binding: ViewTestResultDetailsBinding) {
        // A blank resultDate hides the title as well as the body, so no label is left without a
        // value.
        if (healthCertificate.resultDate.isNotBlank()) {
            binding.resultsResultsTestResultDateBody.text = healthCertificate.resultDate
        } else {
            binding.resultsResultsTestResultDateBody.visibility = View.GONE
            binding.resultsResultsTestResultDateTitle.visibility = View.GONE
        }
    }

    /**
     * The text is built only for SUCCESS. Visibility needs both the details flag and SUCCESS, so
     * SUCCESS_PAST hides the view even when the flag is true.
     */
    fun setInfoText(healthCredentialAttributes: HealthCredentialAttributes, binding: FragmentResultsBinding, testResultStyle: TestResultStyle, healthCertificateDetailsVisible: Boolean, resources: Resources) {
        if (testResultStyle == TestResultStyle.SUCCESS) {
            // Pairs a string resource id with the argument formatted into it. For example, a
            // vaccine credential puts its vaccineType into results_vaccine_info_positive. Both
            // test kinds share one string, filled with testType.
            val value = when (getHealthCredentialType(healthCredentialAttributes)) {
                HealthCredentialType.VACCINE -> {
                    Pair(R.string.results_vaccine_info_positive, healthCredentialAttributes.vaccineType)
                }
                HealthCredentialType.COUNTRY_TEST,
                HealthCredentialType.NORMELIA_TEST -> {
                    Pair(R.string.results_results_your_covid_result_verified_positive, healthCredentialAttributes.testType)
                }
            }

            // StyleTagFormatter turns the formatted string into styled text, using the theme's
            // textAppearanceHyperlinkDarkest appearance.
            binding.resultsHealthCertificatesText.text = binding.resultsHealthCertificatesText.let { view ->
                StyleTagFormatter(view.context)
                    .format(
                        resources.getString(value.first, value.second),
                        view.context.theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDarkest))
            }
        }
        // With SUCCESS and a false flag, the text is still set above but the view is hidden.
        binding.resultsHealthCertificatesText.setVisibility(
            healthCertificateDetailsVisible && testResultStyle == TestResultStyle.SUCCESS
        )
    }

    /**
     * Sets the vaccine validity
     */
    fun setVaccineValidated(healthCertificate: HealthCredentialAttributes, binding: ViewVaccineCertificateDetailsBinding, resources: Resources) {
        // validated is a nullable Boolean, so null is treated the same as false and shows the
        // invalid string.
        binding.resultsResultsVaccineValidityBody.text = if (healthCertificate.validated == true) {
            resources.getString(R.string.results_results_your_vaccine_valid)
        } else {
            resources.getString(R.string.results_results_your_vaccine_invalid)
        }
    }

    fun getHealthCredentialType(healthCredentialAttributes: HealthCredentialAttributes): HealthCredentialType =
        when {
            // The order of the checks matters: a vaccination test type makes the credential
            // VACCINE even when a country is set.
            healthCredentialAttributes.testType == VACCINATION_TEST_TYPE -> HealthCredentialType.VACCINE
            // A null or blank country marks the credential as an Normelia test. Any other country
            // value makes it a country test.
            healthCredentialAttributes.country.isNullOrBlank() -> HealthCredentialType.NORMELIA_TEST
            else -> HealthCredentialType.COUNTRY_TEST
        }

    /**
     * Sets up a ViewPager that shows an arbitrary number of QR codes
     */
    fun setUpQRCodes(qrCodes: List<String>?, viewPager2: ViewPager2, resources: Resources) {
        // The pixel size comes from the qr_image_size dimension and is handed to every page the
        // adapter builds.
        val size = resources.getDimensionPixelSize(R.dimen.qr_image_size)

        // A null or empty list returns early and leaves any adapter already on the pager in place.
        if (qrCodes.isNullOrEmpty()) return

        viewPager2.adapter = QrPagerAdapter(qrCodes.toTypedArray(), size)
    }

    /**
     * Sets the style of the UI, such as colors / images / texts
     */
    fun setResultStyle(binding: FragmentResultsBinding, testResultStyle: TestResultStyle, commonViews: CommonViews) {
        with(binding) {
            val context = root.context
            // testResultStyle.color is a color resource id, resolved here to an actual color. The
            // same id goes to the status bar through commonViews.
            resultsResultsToolbar.setBackgroundColor(ContextCompat.getColor(context, testResultStyle.color))
            resultsResultsAppBar.setBackgroundColor(ContextCompat.getColor(context, testResultStyle.color))
            resultsResultsImage.setImageResource(testResultStyle.icon)
            commonViews.setStatusBarColor(testResultStyle.color)
            // The navigation icon starts out white. The CONDITIONAL branches below repaint it
            // black.
            resultsResultsToolbar.setNavigationIconColor(ContextCompat.getColor(binding.root.context, org.dorrolio.tpa.R.color.white))
        }

        // SUCCESS styles hide the travel reasons block. CONDITIONAL and FAILURE styles fill it and
        // show it. Any other style keeps only the colors set above.
        when (testResultStyle) {
            TestResultStyle.SUCCESS,
            TestResultStyle.SUCCESS_PAST -> {
                binding.setToolbarFromResultStyle(org.dorrolio.tpa.R.color.white)
                binding.resultsResultsTravelReasonsLayout.setVisibility(false)
            }
            TestResultStyle.CONDITIONAL_PAST,
            TestResultStyle.CONDITIONAL -> binding.setViewFromResultStyle(org.dorrolio.tpa.R.color.black, R.string.results_results_not_ok_to_travel_conditions_title, R.string.results_results_conditions)
            TestResultStyle.FAILURE_PAST,
            TestResultStyle.FAILURE -> binding.setViewFromResultStyle(org.dorrolio.tpa.R.color.white, R.string.results_results_not_ok_to_travel_reasons_title, R.string.results_results_reasons)
            else -> {}
        }
    }

    /**
     * Helper function to set the colors and text according to the style of the result
     */
    private fun FragmentResultsBinding.setViewFromResultStyle(
        toolbarChildViewsColor: Int,
        statusText: Int,
        reasonText: Int
    ) {
        // Toolbar colors are set first, then the status and reasons text, which also makes the
        // reasons layout visible.
        setToolbarFromResultStyle(toolbarChildViewsColor)
        setReasonsFromResultStyle(statusText, reasonText)
    }

    /**
     * Helper function to set the colors of the Toolbar according to the style of the result
     */
    private fun FragmentResultsBinding.setToolbarFromResultStyle(
        toolbarChildViewsColor: Int
    ) {
        // The expanded title, the collapsed title and the navigation icon all get the same color,
        // so the toolbar stays the same color whether collapsed or expanded.
        resultsResultsCollapsing.setExpandedTitleColor(
            ContextCompat.getColor(root.context, toolbarChildViewsColor)
        )
        resultsResultsCollapsing.setCollapsedTitleTextColor(
            ContextCompat.getColor(root.context, toolbarChildViewsColor)
        )
        resultsResultsToolbar.setNavigationIconColor(
            ContextCompat.getColor(root.context, toolbarChildViewsColor)
        )
    }

    /**
     * Helper function to set the text of reasons according to the style of the result
     */
    private fun FragmentResultsBinding.setReasonsFromResultStyle(
        statusText: Int,
        reasonText: Int
    ) {
        // Inside run, context means the reasons view's own context. The other view names still
        // resolve through the binding receiver.
        resultsResultsTravelStatusReasons.run {
            val context = context
            resultsResultsTravelStatus.setText(statusText)
            // reasonText is a string resource id, formatted with the theme's
            // textAppearanceHyperlinkLight appearance.
            resultsResultsTravelStatusReasons.text = StyleTagFormatter(context)
                .format(
                    reasonText,
                    context.theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkLight))

            // This shows again the layout that the SUCCESS branches hide.
            resultsResultsTravelReasonsLayout.setVisibility(true)
        }
    }

    companion object {
        /**
         * Compared with testType to tell a vaccination credential from a test result.
         */
        const val VACCINATION_TEST_TYPE = "COVID19vaccination"
    }
}
