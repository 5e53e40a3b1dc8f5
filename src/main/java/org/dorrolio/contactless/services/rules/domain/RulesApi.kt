/*
 * Retrofit service for the rules backend. Each method is a suspend POST that sends its argument as
 * the request body, serialized by the converter the Retrofit instance is built with, and returns
 * the decoded response. A non-2xx reply makes the call throw an HttpException instead of
 * returning.
 */
package org.dorrolio.contactless.services.rules.domain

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
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit builds the implementation at runtime. Every path starts with a slash, so it resolves
 * from the host root and drops any path on the base URL.
 */
interface RulesApi {
    
    @POST("/verity/timatic")
    suspend fun getRuleForItinerary(@Body rulesRequest: RulesRequest) : RulesResponse
    
    @POST("/rules/timatic-check")
    suspend fun getTravelRequirements(@Body travelRequirementRequest: TravelRequirementRequest): TravelRequirementResponse
    
    @POST("/rules/timatic-check/document/checklist")
    suspend fun getChecklist(@Body checklistRequest: ChecklistRequest): ChecklistResponse
    
    @POST("/rules/v2/actions")
    suspend fun getActionsForItinerary(@Body actionsRequest: ActionsRequest) : ActionsResponse
    
    /**
     * Answers with an InvitationsResponse whose entries each carry the journey, the action id and
     * a short invite link.
     */
    @POST("/rules/v2/verifiers")
    suspend fun getInvitationsForActions(@Body invitationsRequest: InvitationsRequest) : InvitationsResponse
    
    @POST("/rules/timatic")
    suspend fun getOkToTravelStatus(@Body okToTravelStatusRequest: OkToTravelStatusRequest) : OkToTravelStatusResponse
}
