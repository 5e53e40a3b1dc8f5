/*
 * Home screen of an MVI setup: it turns the view model's navigation and contextual-action outputs
 * into Navigation component moves, Material dialogs and local notifications. It feeds user choices
 * and lifecycle signals back as controller events. A shared-preferences boolean under
 * "key_test_notification_recieved" links app launches. When onCreate finds it set, an empty
 * TestResultsFetched event is submitted. It is cleared on the way to the health screen, or to
 * flights with the travel-status flag set. Koin supplies the preferences, the notification helper,
 * the data binder and the feature module.
 */
package org.dorrolio.tpa.features.home.home.presentation.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.work.Data
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.extensions.navigateAndObserve
import org.dorrolio.tpa.app.firebase.IataNotification
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.core.extensions.ifNonNull
import org.dorrolio.tpa.features.home.HomeNavigationConstants
import org.dorrolio.tpa.features.home.R
import org.dorrolio.tpa.features.home.databinding.FragmentHomeBinding
import org.dorrolio.tpa.features.home.home.presentation.di.homeModule
import org.dorrolio.tpa.features.home.home.presentation.viewmodel.HomeViewModel
import org.dorrolio.tpa.features.home.home.presentation.viewmodel.HomeViewModelImpl
import org.koin.android.ext.android.getDefaultScope
import org.koin.android.ext.android.inject
import org.koin.core.module.Module

class HomeFragment : MviFragment<FragmentHomeBinding, HomeUiState, HomeUiEvent, HomeNavigation, HomeContextualAction, HomeContextualResult, HomeControllerEvent, HomeViewModel, HomeDataBinder>() {
    /**
     * Holds the test-notification flag that onCreate reads and that navigateToHealth and
     * handleShowFlight reset to false.
     */
    private val sharedPreferences: SharedPreferences by inject()
    private val iataNotification: IataNotification by inject()

    /**
     * Kept as a lambda, so the binder is looked up in the fragment's default Koin scope only when
     * the lambda is invoked.
     */
    override val binderInitialise: () -> HomeDataBinder = { getDefaultScope().get() }

    /**
     * The viewModels delegate's value is read inside the lambda, so the fragment-scoped instance
     * is created or fetched at call time. The concrete Impl type is returned where the base class
     * expects HomeViewModel.
     */
    override val viewModelInitialise: () -> HomeViewModelImpl = {
        viewModels<HomeViewModelImpl>().value
    }

    /**
     * The feature's Koin definitions are handed over through a getter, so each read returns the
     * same homeModule object.
     */
    override val koinModule: Module
        get() = homeModule

    /**
     * A new ActivityConfig is built on every read, using the feature's app bar configuration with
     * AppBarDesign.None.
     */
    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            AppBarConfig(
                HomeNavigationConstants.appBarConfiguration,
                AppBarDesign.None
            ),
            1
        )

    /**
     * The when covers the navigation cases, and each branch maps to a destination, a dialog or a
     * QR scan. The two error dialogs differ in resources: QR errors use strings from the app
     * module's R, flight errors use this feature's R. Both onboarding branches pass a string
     * resource naming the onboarding step to start on.
     */
    override fun onNavigation(navigation: HomeNavigation) {
        when (navigation) {
            is HomeNavigation.ShowPrivacy -> navigateToPrivacy()
            is HomeNavigation.Share -> navigateToShare(navigation)
            is HomeNavigation.ShowHealth -> navigateToHealth()
            is HomeNavigation.ShowWrongQRErrorDialog -> showErrorDialog(
                org.dorrolio.tpa.R.string.qr_scan_error_title, org.dorrolio.tpa.R.string.qr_scan_error_body
            )
            is HomeNavigation.ShowLabLocator -> navigateToLabLocator()
            is HomeNavigation.ShowErrorDialog -> showErrorDialog(
                R.string.home_home_error_getting_upcoming_flights_title,
                R.string.home_home_error_getting_upcoming_flights_desc
            )
            is HomeNavigation.ShowFlights -> handleShowFlight(navigation.showTravelStatusUpdated)
            is HomeNavigation.LaunchConnect -> launchConnect(
                navigation.titleString,
                navigation.showGrabQRFromGallery
            )
            is HomeNavigation.LaunchLogin -> findNavController().navigate(
                HomeFragmentDirections.homeNavActionHomeToAccount(navigation.accountName)
            )
            is HomeNavigation.ShowAddSelfie -> findNavController().navigate(
                HomeFragmentDirections.homeNavActionHomeToOnboarding(
                    getString(org.dorrolio.tpa.R.string.start_destinations_onboarding_taking_selfie)
                )
            )
            is HomeNavigation.ShowAddPassport -> findNavController().navigate(
                HomeFragmentDirections.homeNavActionHomeToOnboarding(
                    getString(org.dorrolio.tpa.R.string.start_destinations_onboarding_mrz)
                )
            )
            is HomeNavigation.ShowAddPassportDialog -> showAddPassportDialog()
            is HomeNavigation.ShowProfile -> findNavController().navigate(
                HomeFragmentDirections.homeNavActionHomeToProfile()
            )
            is HomeNavigation.ShowConfirmAccountDeletionDialog -> showConfirmAccountDeletionDialog()
            is HomeNavigation.ShowAddSelfieDialog -> showAddSelfieDialog()
            is HomeNavigation.ShowTravelRequirements -> findNavController().navigate(
                HomeFragmentDirections.homeNavActionHomeToTravelRequirements()
            )
            is HomeNavigation.LaunchSharingActions -> findNavController().navigate(
                HomeFragmentDirections.homeNavActionHomeToShare(
                    navigation.shareCredentialsNavArg.toTypedArray()
                )
            )
        }
    }

    private fun navigateToLabLocator() {
        findNavController().navigate(HomeFragmentDirections.homeNavActionHomeToLabLocator())
    }

    private fun navigateToHealth() {
        // Resetting the flag before leaving means a later onCreate will not submit another empty
        // TestResultsFetched for a result the user has already gone to see.
        sharedPreferences.edit {
            putBoolean("key_test_notification_recieved", false)
        }
        findNavController().navigate(HomeFragmentDirections.homeNavActionHomeToHealth())
    }

    private fun navigateToPrivacy() {
        findNavController().navigate(HomeFragmentDirections.homeNavActionHomeToPrivacy())
    }

    private fun navigateToShare(navigation: HomeNavigation.Share) {
        // Share carries only a QR code, so it is wrapped as a one-element array with empty strings
        // and null in the other ShareCredentialsNavArg fields. LaunchSharingActions passes a full
        // list instead.
        findNavController().navigate(
            HomeFragmentDirections.homeNavActionHomeToShare(
                arrayOf(
                    ShareCredentialsNavArg("", null, navigation.qrCode, "")
                )
            )
        )
    }

    private fun handleShowFlight(showTravelStatusUpdated: Boolean) {
        // The flag is reset only when the travel status was updated. For example, the add-flight
        // dialog passes false, so the flag stays as it was.
        if (showTravelStatusUpdated) {
            sharedPreferences.edit { putBoolean("key_test_notification_recieved", false) }
        }

        findNavController().navigate(
            HomeFragmentDirections.homeNavActionHomeToFlights(
                showTravelStatusUpdated
            )
        )
    }

    private fun launchConnect(titleString: Int, showGrabQRFromGallery: Boolean) {
        // Checking if we are in the middle if QR flow
        if (findNavController().currentDestination?.id == R.id.qr_graph) {
            // Go back to the beginning of the QR flow
            findNavController().popBackStack()
        }

        // The scan result comes back as a String under "KEY_NOTIFY_QR_SCAN", observed with this
        // fragment as owner. Each value is forwarded to the view model as OnQRScanned.
        findNavController().navigateAndObserve<String>(
            directions = HomeFragmentDirections.homeNavActionHomeToQrscan(
                title = getString(titleString),
                isQrFromPhotosAllowed = showGrabQRFromGallery
            ),
            key = "KEY_NOTIFY_QR_SCAN",
            owner = this,
            observer = Observer {
                submitControllerEvent(HomeControllerEvent.OnQRScanned(it))
            }
        )
    }

    /**
     * Contextual actions are one-off side effects that the view model asks the fragment to
     * perform, rather than screen changes.
     */
    override fun onContextualAction(action: HomeContextualAction) {
        when (action) {
            // The success callback turns each fetched result into a TestResultsFetched controller
            // event, observed for this fragment's lifecycle.
            HomeContextualAction.FetchTestResults -> setAndObserveTestResults(
                testResultsCallbackSuccess = { submitControllerEvent(HomeControllerEvent.TestResultsFetched(it)) },
                lifecycleOwner = this
            )
            HomeContextualAction.ShowAddFlightTicketDialog -> showAddFlightTicketDialog()
            is HomeContextualAction.ShowOfflineDialog -> showOfflineDialog(action.tryAgainEvent)
            is HomeContextualAction.ShowPushNotification -> sendPushNotification(action.testData)
            HomeContextualAction.ShowAccountDeletionConfirmation -> showConfirmAccountDeletionDialog()
        }
    }

    private fun sendPushNotification(testData: Data) {
        // Data.getString returns null for a missing key. Both ids are passed to ifNonNull, and its
        // block destructures them as userId and messageId to post a test-result notification with
        // the fragment's context.
        ifNonNull(
            testData.getString("KEY_USER_ID"),
            testData.getString("KEY_MESSAGE_ID")
        ) { (userId, messageId) ->
            iataNotification.createTestResultNotification(
                requireContext(),
                userId,
                messageId
            )
        }
    }

    private fun isPushNotificationForTestReceived() =
        sharedPreferences.getBoolean("key_test_notification_recieved", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Check if there is a test result available
        if (isPushNotificationForTestReceived()) {
            // Data.EMPTY marks that a result notification arrived without carrying its payload, so
            // the view model is told a result exists.
            submitControllerEvent(HomeControllerEvent.TestResultsFetched(Data.EMPTY))
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from another screen or from the background
        // restarts the fetch.
        submitControllerEvent(HomeControllerEvent.StartFetchingTestResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent each time a view is created, including after returning from the back stack, while
        // the onCreate check runs only when the fragment instance is created.
        submitControllerEvent(HomeControllerEvent.OnViewCreated)
    }

    /**
     * This dialog is reachable both from navigation and from a contextual action. Only the
     * positive button tells the view model to delete. Cancel just dismisses.
     */
    private fun showConfirmAccountDeletionDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(requireContext().getString(R.string.home_account_deletion_title))
            .setMessage(requireContext().getString(R.string.home_sure_deleting_account))
            .setNegativeButton(R.string.home_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(R.string.home_delete) { dialog, _ ->
                submitControllerEvent(HomeControllerEvent.UserConfirmedDeletingAccount)
                // The dismiss comes after the event is submitted, so the confirmation is not lost
                // if dismissal triggers other callbacks.
                dialog.dismiss()
            }
            .show()
    }

    private fun showAddPassportDialog() {
        // Choosing the positive button reports AddPassportClicked and leaves the next step to the
        // view model. The dialog itself navigates nowhere.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(requireContext().getString(R.string.home_home_add_passport_first_title))
            .setMessage(requireContext().getString(R.string.home_home_add_passport_desc))
            .setNegativeButton(R.string.home_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(R.string.home_home_add_passport_button_text) { dialog, _ ->
                submitControllerEvent(HomeControllerEvent.AddPassportClicked)
                dialog.dismiss()
            }
            .show()
    }

    private fun showAddSelfieDialog() {
        // Works like the passport dialog: the positive button reports AddSelfieClicked, and cancel
        // only closes.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(requireContext().getString(R.string.home_home_add_selfie_first_title))
            .setMessage(requireContext().getString(R.string.home_home_add_selfie_body))
            .setNegativeButton(R.string.home_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(R.string.home_home_add_selfie_button_text) { dialog, _ ->
                submitControllerEvent(HomeControllerEvent.AddSelfieClicked)
                dialog.dismiss()
            }
            .show()
    }

    private fun showAddFlightTicketDialog() {
        // Unlike the other dialogs, the positive button calls onNavigation directly instead of
        // submitting an event. It goes to flights with showTravelStatusUpdated set to false, so
        // the test-notification flag is left untouched.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(requireContext().getString(R.string.home_home_no_flight_ticket_title))
            .setMessage(requireContext().getString(R.string.home_home_add_flight_ticket_desc))
            .setNegativeButton(R.string.home_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(R.string.home_home_add_a_flight) { dialog, _ ->
                onNavigation(HomeNavigation.ShowFlights(showTravelStatusUpdated = false))
                dialog.dismiss()
            }
            .show()
    }
}
