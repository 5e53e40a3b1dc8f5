/*
 * Immutable screen state: the loading flag and its string-resource label required by UiState, plus
 * the flight itineraries to list.
 */
package org.dorrolio.tpa.features.flight.presenter.ui

import androidx.annotation.StringRes
import org.dorrolio.tpa.app.lifecycle.UiState
import org.dorrolio.tpa.components.local.flight.FlightItinerary

data class AddingFlightUiState(
  override val isLoading: Boolean,
  val flightLists: List<FlightItinerary>,
  @StringRes override val loadingLabel: Int
): UiState
