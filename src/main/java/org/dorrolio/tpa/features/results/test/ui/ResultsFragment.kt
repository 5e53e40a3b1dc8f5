/*
 * Runs the test-results screen on top of MviFragment, supplying its Koin module, data binder and
 * ResultsViewModel, and turning the view model's output into Android actions. User input goes up
 * as ResultsControllerEvent values: view creation, the share menu item and scanned QR values. The
 * base class hands back ResultsNavigation values, which become nav-graph moves. It also hands back
 * ResultsContextualAction values, which become dialogs, a menu icon change or a LiveData observer.
 * The options menu is kept in a field, so ChangeMenuIcon only has an effect after the menu has
 * been inflated.
 */
package org.dorrolio.tpa.features.results.test.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.extensions.navigateAndObserve
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.features.results.ResultsNavigationConstants
import org.dorrolio.tpa.features.results.R
import org.dorrolio.tpa.features.results.databinding.FragmentResultsBinding
import org.dorrolio.tpa.features.results.test.resultsModule
import org.dorrolio.tpa.features.results.test.viewmodel.ResultsViewModel
import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class ResultsFragment :
    MviFragment<
        FragmentResultsBinding,
        ResultsUiState,
        ResultsUiEvent,
        ResultsNavigation,
        ResultsContextualAction,
        ResultsContextualResult,
        ResultsControllerEvent,
        ResultsViewModel,
        ResultsDataBinder>() {

    /**
     * Built lazily from the fragment's arguments Bundle through ResultsFragmentArgs.fromBundle,
     * which throws if result_ids or journey_id is absent.
     */
    private val args: ResultsFragmentArgs by navArgs()
    /**
     * Null until onCreateOptionsMenu runs; read only by the ChangeMenuIcon branch.
     */
    private var menu: Menu? = null

    override val binderInitialise: (() -> ResultsDataBinder) = {
        getDefaultScope().get<ResultsDataBinder>()
    }

    override val viewModelInitialise: () -> ResultsViewModel = {
        getViewModel()
    }

    override val koinModule: Module
        get() = resultsModule

    /**
     * Computed on every read and calls requireView, so it throws if read before the view exists or
     * after it is destroyed.
     */
    override val activityConfig: ActivityConfig get() {
        val appBarConfiguration = ResultsNavigationConstants.appBarConfiguration
        val toolbar = requireView().findViewById<Toolbar>(R.id.results_results_toolbar)
        val design = AppBarDesign.Custom(toolbar, org.dorrolio.tpa.R.color.white)
        val config = AppBarConfig(appBarConfiguration, appBarDesign = design)
        return ActivityConfig(appBarConfig = config)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this the fragment gets neither onCreateOptionsMenu nor onOptionsItemSelected, so
        // the share item would never appear or respond.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.results_menu, menu)
        this.menu = menu
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the share click as handled; any other item falls through to the
        // default handling.
        if (item.itemId == R.id.results_results_share) {
            submitControllerEvent(ResultsControllerEvent.ShareClicked)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An id sent in the hosting activity's intent takes priority over the navigation
        // arguments, and a null or blank extra falls back to args.resultIds. For example, an extra
        // of "abc" gives listOf("abc") even when the arguments carry three ids.
        val resultId = activity?.intent?.getStringExtra("EXTRA_KEY_TEST_RESULT_ID")
        val resultIds = if (resultId.isNullOrBlank()) args.resultIds.toList() else listOf(resultId)
        submitControllerEvent(ResultsControllerEvent.OnCreated(resultIds, args.journeyId))
        // Removing the extra after use means a later onViewCreated in the same activity, such as
        // on returning to this screen, uses the navigation arguments instead of repeating that id.
        activity?.intent?.removeExtra("EXTRA_KEY_TEST_RESULT_ID")
    }

    override fun onNavigation(navigation: ResultsNavigation) {
        when (navigation) {
            is ResultsNavigation.TravelRequirements -> {
                findNavController().navigate(
                    ResultsFragmentDirections.resultsNavActionResultsToRequirements(
                        navigation.flightDetailsItem
                    )
                )
            }

            ResultsNavigation.Home -> {
                findNavController().navigate(ResultsFragmentDirections.resultsNavActionResultsToHome())
            }

            is ResultsNavigation.QRScan -> {
                // If a QR destination is already current it is popped first, so a second one is
                // not pushed on top of it.
                if (findNavController().currentDestination?.id == R.id.qr_graph) {
                    findNavController().popBackStack()
                }
                // The scanned value comes back under the key KEY_NOTIFY_QR_SCAN and is passed to
                // the view model as OnQRScanned.
                findNavController().navigateAndObserve(
                    ResultsFragmentDirections.resultsNavActionResultsToQr(
                        title = getString(navigation.titleString),
                        isQrFromPhotosAllowed = navigation.showGrabQRFromGallery
                    ),
                    key = "KEY_NOTIFY_QR_SCAN",
                    this
                ) { qrValue: String ->
                    submitControllerEvent(ResultsControllerEvent.OnQRScanned(qrValue))
                }
            }

            is ResultsNavigation.Share -> {
                // Wraps the single QR code as the shortInviteUrl of a one-element credentials
                // array for the share destination.
                findNavController().navigate(
                    ResultsFragmentDirections.resultsNavActionResultsToShare(
                        arrayOf(
                            ShareCredentialsNavArg(
                                shortInviteUrl = navigation.qrCode
                            )
                        )
                    )
                )
            }

            is ResultsNavigation.LaunchTravelReasons -> {
                findNavController().navigate(
                    ResultsFragmentDirections.resultsNavActionResultsToReasons(
                        journeyId = navigation.segmentId
                    )
                )
            }

            is ResultsNavigation.OpenHealthCertificateDetails -> {
                findNavController().navigate(
                    ResultsFragmentDirections.resultsNavActionResultsToHealth(resultId = navigation.resultId)
                )
            }

            is ResultsNavigation.LaunchCertificates -> {
                // Goes to the same destination as OpenHealthCertificateDetails but with no result
                // id, rather than one specific certificate.
                findNavController().navigate(
                    ResultsFragmentDirections.resultsNavActionResultsToHealth(resultId = null)
                )
            }
        }
    }

    override fun onContextualAction(action: ResultsContextualAction) {
        when (action) {
            is ResultsContextualAction.DisplayError -> {
                showErrorDialog(action)
            }

            is ResultsContextualAction.ShowNoNetworkDialog -> {
                showOfflineDialog(action.tryAgainEvent)
            }

            is ResultsContextualAction.ChangeMenuIcon -> {
                // Changes the icon of the first menu item only; while menu is still null the null
                // checks make this do nothing.
                menu?.getItem(0)?.icon = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_qr_code_icon_black
                )
            }

            is ResultsContextualAction.ObserveBusinessLogic -> {
                observeBusinessLogic(action.shareCreds)
            }
        }
    }

    private fun showErrorDialog(
        action: ResultsContextualAction.DisplayError
    ) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(action.title)
            .setMessage(action.message)
            .setPositiveButton(R.string.results_results_dialog_error_positive_btn) { dialog, _ ->
                dialog.dismiss()
                // Dismisses first, then reports ErrorDialogDismissed so the view model learns the
                // error was acknowledged.
                submitContextualResult(ResultsContextualResult.ErrorDialogDismissed)
            }
            .show()
    }

    private fun observeBusinessLogic(shareCreds: MutableLiveData<List<ShareCredentialsNavArg>>) {
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed, and
        // each ObserveBusinessLogic action adds another observer. An empty list is ignored, while
        // a non-empty one navigates to share with all of its credentials.
        shareCreds.observe(viewLifecycleOwner) { hcCreds ->
            if (hcCreds.isNotEmpty()) {
                findNavController().navigate(
                    ResultsFragmentDirections
                        .resultsNavActionResultsToShare(hcCreds.toTypedArray())
                )
            }
        }
    }
}
