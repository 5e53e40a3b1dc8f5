/*
 * Events sent to the FAQ controller; OnCreated is the only case.
 */
package org.dorrolio.tpa.features.privacy.faqs.presentation

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class FAQsControllerEvent : ControllerEvent {
  object OnCreated : FAQsControllerEvent()
}
