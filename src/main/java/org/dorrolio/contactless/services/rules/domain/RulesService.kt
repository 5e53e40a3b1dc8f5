/*
 * Exposes the rules endpoints of RulesApi as callback-style calls. Each public method follows the
 * same path: it launches a coroutine on the injected scope on the main dispatcher, runs the
 * suspending RulesApi call on the IO dispatcher, and captures any exception in a Result. It then
 * hands that Result, converted by foldIntoApiResponse, to the caller's Callback on the main
 * thread. The methods share no state beyond the API and scope, so they can be called in any order
 * and may run concurrently.
 */
package org.dorrolio.contactless.services.rules.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.rules.actionsforitinerary.model.ActionsResponse
import org.dorrolio.contactless.services.rules.actionsforitinerary.request.ActionsRequest
import org.dorrolio.contactless.services.rules.checklist.ChecklistRequest
import org.dorrolio.contactless.services.rules.checklist.ChecklistResponse
import org.dorrolio.contactless.services.rules.invitationsforactions.model.InvitationsResponse
import org.dorrolio.contactless.services.rules.invitationsforactions.request.InvitationsRequest
import org.dorrolio.contactless.services.rules.oktotravelstatus.OkToTravelStatusRequest
import org.dorrolio.contactless.services.rules.oktotravelstatus.OkToTravelStatusResponse
import org.dorrolio.contactless.services.rules.ruleforitenary.model.RulesResponse
import org.dorrolio.contactless.services.rules.ruleforitenary.request.RulesRequest
import org.dorrolio.contactless.services.rules.travelrequirements.model.TravelRequirementResponse
import org.dorrolio.contactless.services.rules.travelrequirements.request.TravelRequirementRequest

/**
 * The constructor is internal, so only code in this module can create the service; whoever
 * supplies the scope controls the lifetime of every request, and a cancelled scope stops pending
 * ones.
 */
class RulesService internal constructor(
  private val rulesApi: RulesApi,
  private val coroutineScope: CoroutineScope,
) {

  fun getTravelRequirements(
    request: TravelRequirementRequest,
    callback: Callback<TravelRequirementResponse>
  ) {
    // Launching on Main means onResponseReceived runs on the main thread, while withContext below
    // keeps the network work off it.
    coroutineScope.launch(Dispatchers.Main) {
      // runCatching turns a thrown exception into a failed Result, so the callback gets a response
      // instead of the coroutine crashing.
      val result = runCatching {
        withContext(Dispatchers.IO) { rulesApi.getTravelRequirements(request) }
      }

      // Both success and failure reach the callback through the same conversion.
      callback.onResponseReceived(result.foldIntoApiResponse())
    }
  }

  /**
   * Same Main, then IO, then callback sequence as getTravelRequirements, written on one line.
   */
  fun getChecklist(request: ChecklistRequest, callback: Callback<ChecklistResponse>) {
    coroutineScope.launch(Dispatchers.Main) {
      val result = runCatching { withContext(Dispatchers.IO) { rulesApi.getChecklist(request) } }

      callback.onResponseReceived(result.foldIntoApiResponse())
    }
  }

  fun getOkToTravelStatus(
    request: OkToTravelStatusRequest,
    callback: Callback<OkToTravelStatusResponse>
  ) {
    coroutineScope.launch(Dispatchers.Main) {
      val result = runCatching {
        withContext(Dispatchers.IO) { rulesApi.getOkToTravelStatus(request) }
      }

      callback.onResponseReceived(result.foldIntoApiResponse())
    }
  }

  /**
   * Uses the shared pattern.
   */
  fun getRuleForItinerary(request: RulesRequest, callback: Callback<RulesResponse>) {
    coroutineScope.launch(Dispatchers.Main) {
      val result = runCatching {
        withContext(Dispatchers.IO) { rulesApi.getRuleForItinerary(request) }
      }

      callback.onResponseReceived(result.foldIntoApiResponse())
    }
  }

  fun getActionsForItinerary(request: ActionsRequest, callback: Callback<ActionsResponse>) {
    coroutineScope.launch(Dispatchers.Main) {
      val result = runCatching {
        withContext(Dispatchers.IO) { rulesApi.getActionsForItinerary(request) }
      }

      callback.onResponseReceived(result.foldIntoApiResponse())
    }
  }

  fun getInvitationsForActions(
    request: InvitationsRequest,
    callback: Callback<InvitationsResponse>
  ) {
    coroutineScope.launch(Dispatchers.Main) {
      val result = runCatching {
        withContext(Dispatchers.IO) { rulesApi.getInvitationsForActions(request) }
      }

      // Exactly one callback per call unless the scope is cancelled first.
      callback.onResponseReceived(result.foldIntoApiResponse())
    }
  }


}
