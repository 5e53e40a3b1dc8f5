/*
 * Builds and updates the test countries screen from the layout binding. onBindView sets up the
 * country list and the lab-locator text once, and turns item clicks and text clicks into UI events
 * through submitUiEvent. onBindUiState then redraws the loading indicator, toolbar title and list
 * from each new state. It uses the adapter created in onBindView.
 */
package org.dorrolio.tpa.features.health.testcountry.presentation.ui

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.cell.decoration.DynamicDecorationManager
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.FragmentTestCountriesBinding
import org.dorrolio.tpa.features.health.testcountry.presentation.item.TestCountryItemDecoration
import org.koin.core.component.inject

class TestCountriesDataBinder :
    MviDataBinder<
        FragmentTestCountriesBinding,
        TestCountriesUiState,
        TestCountriesUiEvent
    >() {

    // Assigned in onBindView and read in onBindUiState, so binding a state before the view would
    // throw on this lateinit access.
    private lateinit var adapterSupportedCountries: TestSupportedCountriesAdapter

    private val styleTagFormatter: StyleTagFormatter by inject()

    override val bindingInflater: (LayoutInflater) -> FragmentTestCountriesBinding = {
        FragmentTestCountriesBinding.inflate(it)
    }

    override fun onBindView(
        binding: FragmentTestCountriesBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<TestCountriesUiEvent, Unit>
    ) {
        // The listener ignores its first argument and wraps only the clicked item in ItemOnClick.
        adapterSupportedCountries = TestSupportedCountriesAdapter(
            listener = { _, item -> submitUiEvent(TestCountriesUiEvent.ItemOnClick(item)) }
        )

        binding.healthCountriesList.run {
            adapter = adapterSupportedCountries
            addItemDecoration(DynamicDecorationManager(TestCountryItemDecoration(theme)))
        }

        binding.healthCountryCountriesAllowed.apply {
            // The string resource is formatted with the theme's dark hyperlink text appearance,
            // and the whole view responds to a single click.
            text = styleTagFormatter.format(
                textRes = R.string.health_the_following_counties_support_test,
                hyperlinkStyle = theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDark)
            )
            setOnSingleClickListener {
                submitUiEvent(TestCountriesUiEvent.LabLocatorClicked)
            }
        }
    }

    override fun onBindUiState(
        binding: FragmentTestCountriesBinding,
        state: TestCountriesUiState
    ) {
        commonViews.setLoadingIndicatorVisibility(state.isLoading)
        commonViews.setToolbarTitle(resources.getString(R.string.test_results_add_title))

        // The latest state's list replaces what the adapter shows.
        adapterSupportedCountries.submitList(state.list)
    }
}
