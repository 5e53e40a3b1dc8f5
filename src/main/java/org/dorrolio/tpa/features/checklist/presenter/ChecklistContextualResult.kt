/*
 * Sealed root that ties checklist results to the shared ContextualResult contract; it declares no
 * members.
 */
package org.dorrolio.tpa.features.checklist.presenter

import org.dorrolio.tpa.app.lifecycle.ContextualResult

sealed class ChecklistContextualResult : ContextualResult {
}
