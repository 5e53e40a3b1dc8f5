package org.dorrolio.tpa.app.usecase.flights

import org.dorrolio.tpa.components.repository.normelia.credentials.OkToTravelCredentialIssued

/**
 * What the OK-to-travel action handlers share: the use case and the credentials just issued.
 */
internal class OkToTravelActionsBlock(
    val useCase: GetTravelStatusForFlightsUseCase,
    val okToTravelCredentialsList: List<OkToTravelCredentialIssued>
)
