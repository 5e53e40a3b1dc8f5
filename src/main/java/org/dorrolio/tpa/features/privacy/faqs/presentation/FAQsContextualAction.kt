/*
 * Contextual actions for the FAQ screen; the no-network dialog carries the controller event used
 * for trying again.
 */
package org.dorrolio.tpa.features.privacy.faqs.presentation

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class FAQsContextualAction : ContextualAction {
  data class ShowNoNetworkDialog(val tryAgainEvent: FAQsControllerEvent) : FAQsContextualAction()
}
