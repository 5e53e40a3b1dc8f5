package org.dorrolio.tpa.app.usecase.flights

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import org.dorrolio.tpa.app.R

/**
 * Travel status style of a stored flight. Constant names match the rules' result codes (valueOf);
 * the _PAST forms are used once the flight has departed and show in grey. DEFAULT has no status
 * chip text.
 */
enum class TestResultStyleForStored(
    @StringRes val statusText: Int?,
    @ColorRes val color: Int?,
    @StringRes val buttonText: Int = R.string.flights_checklist_document_item_view
) {
    SUCCESS(R.string.flight_status_ok_to_travel, R.color.forest_green),
    SUCCESS_PAST(R.string.flight_status_ok_to_travel, R.color.grey),
    FAILURE(R.string.results_results_not_ok_to_travel_reasons_title, R.color.cinnabar),
    FAILURE_PAST(R.string.results_results_not_ok_to_travel_reasons_title, R.color.grey),
    CONDITIONAL(R.string.results_results_not_ok_to_travel_conditions_title, R.color.sunglow),
    CONDITIONAL_PAST(R.string.results_results_not_ok_to_travel_conditions_title, R.color.grey),
    DEFAULT(null, null),
    DEFAULT_PAST(null, R.color.grey)
}
