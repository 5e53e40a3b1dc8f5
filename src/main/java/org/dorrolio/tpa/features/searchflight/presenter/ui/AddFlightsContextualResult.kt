/*
 * Sealed root for add-flights contextual results, with no subtypes of its own.
 */
package org.dorrolio.tpa.features.searchflight.presenter.ui

import org.dorrolio.tpa.app.lifecycle.ContextualResult

sealed class AddFlightsContextualResult : ContextualResult
