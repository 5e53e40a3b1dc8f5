package org.dorrolio.tpa.features.searchflight.presenter.ui

import org.dorrolio.tpa.app.lifecycle.UiState
import org.dorrolio.tpa.components.repository.flights.airlines.model.Airline

/**
 * States relating to list of airlines
 */
data class AirlinesUiState(
    override val isLoading: Boolean,
    val airlineList: List<Airline>,
    val departDate: Long,
    val showDepartureDate: Boolean,
    val showBookingReferenceView: Boolean,
    val showBookingReferenceError: Boolean,
    override val loadingLabel: Int = 0
) : UiState
