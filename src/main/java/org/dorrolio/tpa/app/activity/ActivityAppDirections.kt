/*
 * Builds ActivityAction values that tell the activity where to navigate, with each function
 * pairing a destination or graph id with an argument Bundle and NavOptions. Destinations that take
 * input get their parameters packed under fixed string keys, and the receiving graph must read
 * them under the same names. Most actions clear the app graph from the back stack. The account
 * action keeps that graph, and the biometrics action only avoids putting a duplicate of the top
 * destination on the stack.
 */
package org.dorrolio.tpa.app.activity

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavOptions
import org.dorrolio.tpa.app.R

object ActivityAppDirections {
    fun appNavActionActivityToBiometrics() =
        ActivityAction(
            destinationId = R.id.navigation_biometrics,
            args = null,
            navOptions = NavOptions.Builder().setLaunchSingleTop(true).build()
        )

    fun appNavActionActivityToAccount(
        isAddingAccount: Boolean,
        userId: String?,
        appLink: Uri?,
        launchBusinessLogic: Boolean,
        launchFlightsForBusinessLogic: Boolean,
        isViewingFlights: Boolean
    ) = run {
        val args = Bundle().apply {
            putBoolean("is_adding_account", isAddingAccount)
            putString("user_id", userId)
            putParcelable("app_link_url", appLink)
            putBoolean("launch_business_logic", launchBusinessLogic)
            putBoolean("launch_flights_for_business_logic", launchFlightsForBusinessLogic)
            putBoolean("is_viewing_flights", isViewingFlights)
        }

        // Pops back to nav_graph_app but keeps it, because inclusive is false, and single-top
        // launch avoids stacking a second account graph if one is already on top.
        val navOptions = NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(R.id.nav_graph_app, false).build()
        ActivityAction(destinationId = R.id.account_graph, args = args, navOptions = navOptions)
    }

    fun appNavActionActivityToOnBoarding() = ActivityAction(
        destinationId = R.id.onboarding_graph,
        args = Bundle(),
        navOptions = NavOptions.Builder().setPopUpTo(R.id.nav_graph_app, true).build()
    )

    fun appNavActionActivityToFlights(
        showTravelStatusUpdated: Boolean,
        isShowShareBusinessLogic: Boolean,
        bookingRef: String?
    ) = run {
        val args = Bundle().apply {
            // These keys are case-sensitive and must match the flights graph's argument names
            // exactly, including the mix of camelCase and snake_case forms.
            putBoolean("showTravelStatusUpdated", showTravelStatusUpdated)
            putBoolean("showShareBusinessLogic", isShowShareBusinessLogic)
            putString("booking_ref", bookingRef)
        }

        val navOptions = NavOptions.Builder().setPopUpTo(R.id.nav_graph_app, true).build()
        ActivityAction(destinationId = R.id.flights_graph, args = args, navOptions = navOptions)
    }

    fun appNavActionActivityToBusinessLogic() = ActivityAction(
        destinationId = R.id.share_graph,
        args = Bundle(),
        navOptions = NavOptions.Builder().setPopUpTo(R.id.nav_graph_app, true).build()
    )

    fun appNavActionActivityToHealthCertificates() = ActivityAction(
        destinationId = R.id.certificates_graph,
        args = Bundle(),
        navOptions = NavOptions.Builder().setPopUpTo(R.id.nav_graph_app, true).build()
    )
}
