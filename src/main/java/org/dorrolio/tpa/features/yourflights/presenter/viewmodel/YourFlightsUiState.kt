/*
 * Holds one snapshot of what the screen renders: a loading flag with a string resource label,
 * sticky headers, flight rows, and flags choosing which view and alert to show.
 */
package org.dorrolio.tpa.features.yourflights.presenter.viewmodel

import androidx.annotation.StringRes
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.cell.sticky.StickyHeaderData
import org.dorrolio.tpa.app.lifecycle.UiState

data class YourFlightsUiState(
  override val isLoading: Boolean,
  @StringRes override val loadingLabel: Int,
  val headerData: List<StickyHeaderData>,
  val flightLists: List<RecyclerItem>,
  val showFlightsListView: Boolean,
  val showEmptyFlightsView: Boolean,
  val showNewTestReceivedAlert: Boolean,
) : UiState
