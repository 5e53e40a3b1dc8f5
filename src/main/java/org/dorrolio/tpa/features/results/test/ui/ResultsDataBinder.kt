/*
 * Renders the results screen from an MVI state and turns clicks into UI events. onBindView runs
 * once per view: it creates the certificate adapter and wires each click to submitUiEvent.
 * onBindUiState runs for every new state, so it redraws the selfie, user and flight details,
 * chevron and result style. It then picks one certificate layout: a single vaccine or test
 * certificate, a list of several, or none. Two fields outlive a single state, the adapter and the
 * QR tab mediator; the mediator is replaced on each vaccine bind and released in onDestroyView.
 */
package org.dorrolio.tpa.features.results.test.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.extensions.setVisibility
import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.features.results.R
import org.dorrolio.tpa.features.results.databinding.FragmentResultsBinding
import org.dorrolio.tpa.features.results.databinding.ViewVaccineCertificateDetailsBinding
import org.dorrolio.tpa.features.results.test.usecases.TestResultStyle
import org.koin.core.component.inject
import kotlin.math.min
import kotlin.reflect.KFunction1

class ResultsDataBinder : MviDataBinder<FragmentResultsBinding, ResultsUiState, ResultsUiEvent>() {

	private val styleTagFormatter: StyleTagFormatter by inject()
	private val resultsDataMapper: ResultsDataMapper by inject()

	/**
	 * Created in onBindView and reused by every later state. setupMultipleCertificatesView calls
	 * submitList on it, so a state with several certificates arriving before onBindView would
	 * throw UninitializedPropertyAccessException.
	 */
	private lateinit var adapter: HealthCertificatesAdapter

	/**
	 * Holds the mediator from the latest vaccine bind so it can be detached before a new one is
	 * made, and again when the view is destroyed.
	 */
	private var tabLayoutMediator: TabLayoutMediator? = null

	override val bindingInflater: (LayoutInflater) -> FragmentResultsBinding = FragmentResultsBinding::inflate

	override fun onBindView(binding: FragmentResultsBinding, coroutineScope: LifecycleCoroutineScope, submitUiEvent: KFunction1<ResultsUiEvent, Unit>) {

		// The adapter's click callback forwards the credential id and item unchanged as a
		// RecyclerItemClicked event, so the state holder decides what a row tap does.
		adapter = HealthCertificatesAdapter { credentialId, item ->
			submitUiEvent(ResultsUiEvent.RecyclerItemClicked(credentialId, item))
		}
		binding.healthCertificatesList.adapter = adapter

		with(binding.resultsResultsTravelRequirements) {
			setOnSingleClickListener { submitUiEvent(ResultsUiEvent.TravelRequirementsClicked) }
			// The underlined link text is built by styleTagFormatter, using a hyperlink text
			// appearance read from the current theme.
			text = styleTagFormatter.format(org.dorrolio.tpa.R.string.travel_requirements_underlined,
				theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDark))
		}

		binding.resultsExpandDetails.setOnSingleClickListener {
			submitUiEvent(ResultsUiEvent.HealthCertificateDetailsClicked)
		}

		binding.resultsResultsTravelStatusReasons.setOnSingleClickListener {
			submitUiEvent(ResultsUiEvent.TravelReasonsClicked)
		}

		binding.resultsResultsAddCertificate.setOnSingleClickListener {
			submitUiEvent(ResultsUiEvent.AddCertificateClicked)
		}
	}

	override fun onBindUiState(binding: FragmentResultsBinding, state: ResultsUiState) {
		commonViews.setLoadingIndicatorVisibility(state.isLoading, 0)

		// The selfie is reloaded on every state. Glide.with(binding.root) ties the request to the
		// view's lifecycle.
		Glide
			.with(binding.root)
			.load(state.selfie)
			.into(binding.resultsResultsSelfie)

		bindUserInfo(binding, state.userInfo)
		bindFlightInfo(binding, state.flightInfo)

		// Hiding the details forces the app bar open again. Showing them leaves the app bar
		// wherever the user scrolled it.
		if (!state.isHealthCertificateDetailsVisible) {
			binding.resultsResultsAppBar.setExpanded(true)
		}
		setChevronAnimation(binding, state.isHealthCertificateDetailsVisible)
		resultsDataMapper.setResultStyle(binding, state.testResultStyle, commonViews)

		binding.resultsResultsAddCertificate.setVisibility(state.isAddCertificateButtonEnabled)

		// Precedence is fixed: a single certificate wins even if the list is also non-empty; the
		// list is used only when there is no single one; otherwise the section is hidden.
		if (state.singleHealthCertificate != null) {
			bindSingleHealthCertificateInfo(
				state.singleHealthCertificate,
				binding,
				state.isHealthCertificateDetailsVisible,
				state.testResultStyle
			)
		}
		else if (state.multipleCertificates.isNotEmpty()) {
			setupMultipleCertificatesView(state, binding)
		}
		else {
			hideCertificates(binding)
		}

	}

	private fun setupMultipleCertificatesView(
		state: ResultsUiState,
		binding: FragmentResultsBinding
	) {
		binding.resultsExpandDetails.visibility = View.VISIBLE
		// The list follows the details toggle. The header text appears only when details are shown
		// and the result style is SUCCESS.
		binding.healthCertificatesList.setVisibility(state.isHealthCertificateDetailsVisible)
		binding.resultsHealthCertificatesText.setVisibility(
			state.isHealthCertificateDetailsVisible
					&& state.testResultStyle == TestResultStyle.SUCCESS)

		// Text is only written for SUCCESS. Under any other style the view keeps its old text, but
		// the visibility rule above keeps it hidden.
		if (state.testResultStyle == TestResultStyle.SUCCESS) {
			binding.resultsHealthCertificatesText.text = styleTagFormatter.format(
				resources.getString(R.string.results_multiple_health_certificates_positive),
				theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDarkest)
			)
		}

		// The whole list is resubmitted on every state, so the adapter sees the latest
		// certificates even while the list is hidden.
		adapter.submitList(state.multipleCertificates)
	}

	private fun bindSingleHealthCertificateInfo(
		healthCertificate: HealthCredentialAttributes,
		binding: FragmentResultsBinding,
		healthCertificateDetailsVisible: Boolean,
		testResultStyle: TestResultStyle,
	) {
		binding.resultsExpandDetails.visibility = View.VISIBLE

		// Only VACCINE gets the vaccine layout. Every other credential type, including any added
		// later, falls through to the test layout.
		when(resultsDataMapper.getHealthCredentialType(healthCertificate)) {
			HealthCredentialType.VACCINE -> {
				bindVaccineState(healthCertificate, binding, healthCertificateDetailsVisible, testResultStyle)
			}
			else -> {
				bindTestState(healthCertificate, binding, healthCertificateDetailsVisible, testResultStyle)
			}
		}
	}

	private fun hideCertificates(
		binding: FragmentResultsBinding
	) {
		// Only the expand control is hidden here. The list and detail layouts keep whatever
		// visibility earlier states gave them.
		binding.resultsExpandDetails.visibility = View.GONE
	}

	private fun bindTestState(
		healthCertificate: HealthCredentialAttributes,
		binding: FragmentResultsBinding,
		healthCertificateDetailsVisible: Boolean,
		testResultStyle: TestResultStyle,
	) {
		// The test and vaccine paths share this info-text call, with the same arguments.
		resultsDataMapper.setInfoText(
			healthCertificate, binding, testResultStyle,
			healthCertificateDetailsVisible, resources
		)

		with(binding.resultsResultsTestDetailsLayoutOuter.resultsResultsTestDetailsLayout) {
			setVisibility(healthCertificateDetailsVisible)
		}
		with(binding.resultsResultsTestDetailsText) {
			text = this@ResultsDataBinder.resources.getString(R.string.results_your_health_certificate_details)
		}
		with(binding.resultsResultsTestDetailsLayoutOuter) {
			// The four test fields are copied as raw strings from the credential, without
			// formatting.
			resultsResultsTestTakenDateBody.text =
				healthCertificate.takenDate
			resultsResultsTestTypeBody.text =
				healthCertificate.testType
			resultsResultsTestMethodBody.text =
				healthCertificate.testMethod
			resultsResultsTestResultBody.text =
				healthCertificate.testResult
		}

		// The mapper is handed the same outer layout to fill the result date and test technique
		// after the raw fields are set.
		with(resultsDataMapper) {
			setResultDate(
				healthCertificate, binding.resultsResultsTestDetailsLayoutOuter
			)
			setTestTechnique(
				healthCertificate, binding.resultsResultsTestDetailsLayoutOuter
			)
		}
	}

	private fun bindVaccineState(
		healthCertificate: HealthCredentialAttributes,
		binding: FragmentResultsBinding,
		healthCertificateDetailsVisible: Boolean,
		testResultStyle: TestResultStyle,
	) {
		resultsDataMapper.setInfoText(
			healthCertificate, binding, testResultStyle,
			healthCertificateDetailsVisible, resources
		)

		with(binding.resultsResultsVaccineCertificateLayoutOuter.resultsResultsVaccineCertificateLayout) {
			setVisibility(healthCertificateDetailsVisible)
		}
		with(binding.resultsResultsTestDetailsText) {
			text = this@ResultsDataBinder.resources.getString(R.string.results_your_health_certificate_details)
		}
		with(binding.resultsResultsVaccineCertificateLayoutOuter) {
			resultsResultsVaccineTypeBody.text = healthCertificate.vaccineType
			// Keeps at most the first three vaccinations, because min(3, size) bounds subList; for
			// example, five entries give the first three and zero entries give an empty list. A
			// null second value becomes an empty string.
			val vaccinations = healthCertificate.vaccinations.subList(
				0, min(3, healthCertificate.vaccinations.size)
			).map { it.first to it.second.orEmpty() }
			// The last character of the test result holds the total number of doses
			val totalDoses = Character.getNumericValue(healthCertificate.testResult.last())

			displayVaccinationDoses(
				this,
				vaccinations,
				totalDoses
			)

			resultsResultsVaccineCountryBody.text =
				healthCertificate.country
			resultsResultsVaccineAgentBody.text = healthCertificate.diseaseOrAgent

		}

		with(resultsDataMapper) {
			setVaccineValidated(
				healthCertificate, binding.resultsResultsVaccineCertificateLayoutOuter, resources
			)
			// QR codes go onto the pager here. The mediator below needs that pager, so it must
			// come after this call.
			setUpQRCodes(
				healthCertificate.qrCode,
				binding.resultsResultsVaccineCertificateLayoutOuter.vaccineQrCodesOuter.healthQrCodeViewpager,
				resources
			)
		}


		// attach() needs the pager to already have an adapter, so this stays after setUpQRCodes.
		// The empty configuration callback leaves tabs without text, so they act only as page
		// indicators. The previous mediator is detached before a new one is attached on every
		// vaccine bind.
		tabLayoutMediator?.detach()
		tabLayoutMediator = TabLayoutMediator(
			binding.resultsResultsVaccineCertificateLayoutOuter.vaccineQrCodesOuter.qrCodeGuidelineIndicator,
			binding.resultsResultsVaccineCertificateLayoutOuter.vaccineQrCodesOuter.healthQrCodeViewpager
		) { tab, position ->
		}.also { it.attach() }
	}

	/**
	 * Aligns the listed vaccinations to the last dose slots. For example, totalDoses 3 with 2
	 * entries fills slots two and three, and totalDoses 2 with 1 entry fills slot two. Slots are
	 * only ever made visible here, so a slot not chosen keeps its earlier visibility.
	 */
	private fun displayVaccinationDoses(
		binding: ViewVaccineCertificateDetailsBinding,
		vaccinations: List<Pair<String, String>>,
		totalDoses: Int
	) = when {
		// Each branch needs an exact pair: a one-dose course with one entry fills slot one.
		totalDoses == 1 && vaccinations.size == 1 -> {
			showFirstDose(binding, vaccinations.first().first, vaccinations.first().second)
		}
		totalDoses == 2 && vaccinations.size == 2 -> {
			showFirstDose(binding, vaccinations.first().first, vaccinations.first().second)
			showSecondDose(binding, vaccinations[1].first, vaccinations[1].second)
		}
		// One recorded entry of a two-dose course is placed in slot two, not slot one.
		totalDoses == 2 && vaccinations.size == 1 -> {
			showSecondDose(binding, vaccinations.first().first, vaccinations.first().second)
		}
		totalDoses == 3 && vaccinations.size == 1 -> {
			showThirdDose(binding, vaccinations.first().first, vaccinations.first().second)
		}
		totalDoses == 3 && vaccinations.size == 2 -> {
			showSecondDose(binding, vaccinations.first().first, vaccinations.first().second)
			showThirdDose(binding, vaccinations[1].first, vaccinations[1].second)
		}
		totalDoses == 3 && vaccinations.size == 3 -> {
			showFirstDose(binding, vaccinations.first().first, vaccinations.first().second)
			showSecondDose(binding, vaccinations[1].first, vaccinations[1].second)
			showThirdDose(binding, vaccinations[2].first, vaccinations[2].second)
		}
		else -> {
			// Other combinations show no doses
		}
	}

	/**
	 * Sets both brand and date texts, then makes the two labels and two values visible together,
	 * so a slot never shows a label without its value.
	 */
	private fun showFirstDose(
		viewVaccineCertificateDetailsBinding: ViewVaccineCertificateDetailsBinding,
		firstBrand: String,
		firstDate: String
	) = with(viewVaccineCertificateDetailsBinding) {
		resultsResultsVaccineBrand1Body.text = firstBrand
		resultsResultsVaccineDate1Body.text = firstDate
		resultsResultsVaccineBrand1.visibility = View.VISIBLE
		resultsResultsVaccineDate1.visibility = View.VISIBLE
		resultsResultsVaccineBrand1Body.visibility = View.VISIBLE
		resultsResultsVaccineDate1Body.visibility = View.VISIBLE
	}

	private fun showSecondDose(
		viewVaccineCertificateDetailsBinding: ViewVaccineCertificateDetailsBinding,
		secondBrand: String,
		secondDate: String
	) = with(viewVaccineCertificateDetailsBinding) {
		resultsResultsVaccineBrand2Body.text = secondBrand
		resultsResultsVaccineDate2Body.text = secondDate
		resultsResultsVaccineBrand2.visibility = View.VISIBLE
		resultsResultsVaccineDate2.visibility = View.VISIBLE
		resultsResultsVaccineBrand2Body.visibility = View.VISIBLE
		resultsResultsVaccineDate2Body.visibility = View.VISIBLE
	}

	private fun showThirdDose(
		viewVaccineCertificateDetailsBinding: ViewVaccineCertificateDetailsBinding,
		thirdBrand: String,
		thirdDate: String
	) = with(viewVaccineCertificateDetailsBinding) {
		resultsResultsVaccineBrand3Body.text = thirdBrand
		resultsResultsVaccineDate3Body.text = thirdDate
		resultsResultsVaccineBrand3.visibility = View.VISIBLE
		resultsResultsVaccineDate3.visibility = View.VISIBLE
		resultsResultsVaccineBrand3Body.visibility = View.VISIBLE
		resultsResultsVaccineDate3Body.visibility = View.VISIBLE
	}

	/**
	 * rotation() animates to an absolute angle: 0 degrees when the details are visible, 180 when
	 * hidden. Repeated states with the same flag leave the chevron where it is instead of spinning
	 * it further.
	 */
	private fun setChevronAnimation(binding: FragmentResultsBinding, healthCertificateDetailsVisible: Boolean) {
		with(binding.resultsResultsTestResultDetailsChevron.animate()) {
			interpolator = AccelerateDecelerateInterpolator()
			rotation(if (healthCertificateDetailsVisible) 0f else 180f)
		}
	}

	/**
	 * A null userInfo leaves the name and passport views showing whatever the last non-null state
	 * put there.
	 */
	private fun bindUserInfo(binding: FragmentResultsBinding, userInfoObj: UserInfo?) {
		userInfoObj.let { userInfo ->
			if (null != userInfo) {
				with(binding.resultsResultsFullName) {
					text = userInfo.fullName
				}
				with(binding.resultsResultsPassportNumber) {
					// The passport number is placed into the string resource first, and
					// styleTagFormatter then applies the theme's hyperlink style to the result.
					text = styleTagFormatter.format(this@ResultsDataBinder.resources.getString(
						R.string.results_results_passport_number,
						userInfo.passportNumber
					), theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDarkest))
				}
			}
		}
	}

	/**
	 * Like bindUserInfo, a null flight leaves all flight views unchanged.
	 */
	private fun bindFlightInfo(binding: FragmentResultsBinding, flightInfoObj: FlightDetailsItem?) {
		flightInfoObj.let { flightInfo ->
			if (null != flightInfo) {
				with(binding.resultsResultsFlightDetails.itemFlightDetails) {
					// Airline code and flight number are joined inside braces (for example "AB"
					// and "123" give "{AB123}"). This is joined with the airline name through a
					// hyphenated resource and then formatted with the hyperlink style.
					text = styleTagFormatter.format(this@ResultsDataBinder.resources.getString(
						org.dorrolio.tpa.R.string.general_add_two_strings_hyphenated,
						"{${flightInfo.airlineCode}${flightInfo.flightNumber}}",
						flightInfo.airlineName
					), theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDarkest))
				}
				binding.resultsResultsFlightDetails.itemFlightDepartureDate.text = flightInfo.dateTimeDepartureDisplay
				binding.resultsResultsFlightDetails.itemFlightDestinationCode.text = flightInfo.destinationCode
				binding.resultsResultsFlightDetails.itemFlightDestinationName.text = flightInfo.destinationName
				binding.resultsResultsFlightDetails.itemFlightOriginCode.text = flightInfo.originCode
				binding.resultsResultsFlightDetails.itemFlightOriginName.text = flightInfo.originName
			}
		}
	}

	/**
	 * Resets the status bar to transparent, then detaches and drops the mediator so it no longer
	 * holds this view's tab layout and pager. super runs last.
	 */
	override fun onDestroyView() {
		commonViews.setStatusBarColor(Color.TRANSPARENT)
		tabLayoutMediator?.detach()
		tabLayoutMediator = null
		super.onDestroyView()
	}
}
