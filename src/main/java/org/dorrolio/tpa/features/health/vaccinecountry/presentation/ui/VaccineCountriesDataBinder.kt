/*
 * Binds the vaccine countries fragment layout in MVI style. onBindView wires the country list
 * adapter, the item decoration and the styled FAQ label, and turns taps into UiEvents through
 * submitUiEvent. onBindUiState then pushes each state's loading flag, toolbar title and country
 * list into the views. onBindView must run before onBindUiState, because onBindUiState uses the
 * lateinit adapter that only onBindView creates.
 */
package org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.cell.decoration.DynamicDecorationManager
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.FragmentVaccineCountriesBinding
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.item.VaccineCountryItemDecoration
import org.koin.core.component.inject
import kotlin.reflect.KFunction1

class VaccineCountriesDataBinder : MviDataBinder<FragmentVaccineCountriesBinding, VaccineCountriesUiState, VaccineCountriesUiEvent>() {

    /**
     * Assigned in onBindView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var adapterSupportedCountries: VaccineSupportedCountriesAdapter

    /**
     * Resolved lazily from Koin on first access.
     */
    private val styleTagFormatter: StyleTagFormatter by inject()

    override val bindingInflater: (LayoutInflater) -> FragmentVaccineCountriesBinding = {
        FragmentVaccineCountriesBinding.inflate(it)
    }

    override fun onBindView(
        binding: FragmentVaccineCountriesBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<VaccineCountriesUiEvent, Unit>
    ) {

        with(binding) {
            // The click callback ignores its first argument and forwards only the tapped item,
            // wrapped in an ItemOnClick event.
            adapterSupportedCountries = VaccineSupportedCountriesAdapter { _, item ->
                submitUiEvent(VaccineCountriesUiEvent.ItemOnClick(item))
            }

            healthCountriesList.adapter = adapterSupportedCountries
            healthCountriesList.addItemDecoration(
                DynamicDecorationManager(VaccineCountryItemDecoration(theme)),
            )

            // Formats the string resource with the theme's dark hyperlink text appearance, so the
            // label is styled as a link that opens the FAQs when tapped.
            healthCountryLabLocatorAllowed.text = styleTagFormatter.format(
                R.string.health_the_following_counties_support_vaccine,
                theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDark)
            )
            healthCountryLabLocatorAllowed.setOnSingleClickListener {
                submitUiEvent(VaccineCountriesUiEvent.FAQSClicked)
            }
        }
    }

    override fun onBindUiState(
        binding: FragmentVaccineCountriesBinding,
        state: VaccineCountriesUiState
    ) {
        commonViews.setLoadingIndicatorVisibility(state.isLoading)
        commonViews.setToolbarTitle(resources.getString(R.string.health_results_add_title))

        adapterSupportedCountries.submitList(state.list)
    }
}
