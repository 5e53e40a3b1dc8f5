/*
 * Adapts six rules-service calls on IataSdk so that each one reports to a callback typed with its
 * own response model. Each function passes its request on unchanged. It wraps the caller's
 * callback in a lambda that casts the delivered value to ApiResponse of that model. No state is
 * kept, and the SDK decides when the wrapped callback runs.
 */
package org.dorrolio.contactless.extension

import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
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
 * Delivers travel requirements as ApiResponse<TravelRequirementResponse>, and the request object
 * goes through untouched.
 */
fun IataSdk.getTravelRequirements(
    travelRequirementRequest: TravelRequirementRequest,
    getTravelRequirementsCallback: (ApiResponse<TravelRequirementResponse>) -> Unit
) {
    getTravelRequirements(travelRequirementRequest) {
        // Because of erasure, the cast checks only that the value is an ApiResponse. A value of
        // another class throws ClassCastException inside the wrapping lambda, while a wrong
        // payload type fails only where the caller reads it.
        getTravelRequirementsCallback(it as ApiResponse<TravelRequirementResponse>)
    }
}


/**
 * Uses the same forwarding pattern, typed to ChecklistResponse.
 */
fun IataSdk.getChecklist(
    checklistRequest: ChecklistRequest,
    getChecklistCallback: (ApiResponse<ChecklistResponse>) -> Unit
) {
    getChecklist(checklistRequest) {
        getChecklistCallback(it as ApiResponse<ChecklistResponse>)
    }
}

/**
 * The OK-to-travel status arrives as ApiResponse<OkToTravelStatusResponse>.
 */
fun IataSdk.getOkToTravelStatus(
    okToTravelStatusRequest: OkToTravelStatusRequest,
    getOkToTravelStatusCallback: (ApiResponse<OkToTravelStatusResponse>) -> Unit
) {
    getOkToTravelStatus(okToTravelStatusRequest) {
        getOkToTravelStatusCallback(it as ApiResponse<OkToTravelStatusResponse>)
    }
}

fun IataSdk.getRuleForItinerary(
    rulesRequest: RulesRequest,
    getRuleForItineraryCallback: (ApiResponse<RulesResponse>) -> Unit
) {
    getRuleForItinerary(rulesRequest) {
        getRuleForItineraryCallback(it as ApiResponse<RulesResponse>)
    }
}

fun IataSdk.getActionsForItinerary(
    actionsRequest: ActionsRequest,
    getActionsForItineraryCallback: (ApiResponse<ActionsResponse>) -> Unit
) {
    getActionsForItinerary(actionsRequest) {
        getActionsForItineraryCallback(it as ApiResponse<ActionsResponse>)
    }
}

/**
 * The callback receives InvitationsResponse, and the same erased-cast rule applies.
 */
fun IataSdk.getInvitationsForActions(
    invitationsRequest: InvitationsRequest,
    getInvitationsForActionsCallback: (ApiResponse<InvitationsResponse>) -> Unit
) {
    getInvitationsForActions(invitationsRequest) {
        getInvitationsForActionsCallback(it as ApiResponse<InvitationsResponse>)
    }
}
