/*
 * Turns a list of journeys into share-credential navigation arguments and resumes a suspended
 * caller with them. The journeys are stored on the parent's use case and keyed by booking
 * reference in its toShare map. Each entry then runs the use case's steps in order: build the
 * itinerary, read its actions and invitations, fill the arguments, and store the credential info
 * into the parent's credentials list.
 */
package org.dorrolio.tpa.app.usecase.flights

import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.components.repository.flights.model.RepoJourney
import org.dorrolio.tpa.core.additions.resumeOnce

internal class OkToTravelActionsLoader(
    private val parent: OkToTravelActionsBlock,
    private val continuation: CancellableContinuation<List<ShareCredentialsNavArg>?>,
) {
    suspend operator fun invoke(journeysList: List<RepoJourney>) {
        parent.useCase.journeysList = journeysList

        // A later journey with the same booking reference overwrites the airline handler name set
        // by an earlier one, so each booking reference gives one entry.
        for (journey in journeysList) {
            val bookingRef = journey.bookingRef
            parent.useCase.toShare[bookingRef] = journey.airlineHandler.name
        }

        for ((bookingRef, key) in parent.useCase.toShare) {
            val flightItinerarySelected =
                parent.useCase.createFlightItineraryForBookingRef(
                    journeysList,
                    bookingRef,
                    key
                )

            val actionsList =
                parent.useCase.getActionsForFlightItinerary(
                    flightItinerarySelected
                )

            val invitationUrlShortenList =
                parent.useCase.getInvitationsForFlightSelected(
                    flightItinerarySelected
                )

            parent.useCase.populateShareCredentialArguments(
                actionsList, invitationUrlShortenList, bookingRef,
                parent.okToTravelCredentialsList
            )

            parent.useCase.storeShareCredentialInfo(
                invitationUrlShortenList, actionsList, flightItinerarySelected,
                parent.okToTravelCredentialsList
            )
        }
        // The caller is resumed only after every toShare entry has been processed, and it receives
        // the use case's accumulated argument list.
        continuation.resumeOnce(parent.useCase.shareCredentialsArguments)
    }
}
