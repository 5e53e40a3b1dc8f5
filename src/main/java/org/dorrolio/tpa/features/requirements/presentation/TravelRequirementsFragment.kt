package org.dorrolio.tpa.features.requirements.presentation

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import org.dorrolio.tpa.R
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviDialogFragment
import org.dorrolio.tpa.app.base.domain.TabServiceConnection
import org.dorrolio.tpa.app.extensions.hasDefaultActivity
import org.dorrolio.tpa.app.extensions.lastNotify
import org.dorrolio.tpa.app.extensions.launch
import org.dorrolio.tpa.app.extensions.setUrl
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.requirements.databinding.FragmentRequirementsBinding
import org.dorrolio.tpa.features.requirements.di.travelRequirementsModule
import org.dorrolio.tpa.features.requirements.viewmodel.TravelRequirementsViewModel
import org.koin.android.ext.android.getDefaultScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class TravelRequirementsFragment :
    MviDialogFragment<
            FragmentRequirementsBinding,
            TravelRequirementsUiState,
            TravelRequirementsUiEvent,
            TravelRequirementsNavigation,
            TravelRequirementsContextualAction,
            NoContextualResult,
            TravelRequirementsControllerEvent,
            TravelRequirementsViewModel,
            TravelRequirementsDataBinder
            >() {

    // Read lazily from the fragment's arguments through TravelRequirementsFragmentArgs.fromBundle,
    // so the first access throws if flightDetailsItem is absent or null.
    private val args by navArgs<TravelRequirementsFragmentArgs>()

    override val koinModule: Module
        get() = travelRequirementsModule

    override val binderInitialise: () -> TravelRequirementsDataBinder =
        { getDefaultScope().get() }

    override val viewModelInitialise: () -> TravelRequirementsViewModel =
        { getViewModel() }

    private val tabServiceConnection: TabServiceConnection by inject()

    // True only between a successful bind and its unbind, so unbindService is never called for a
    // connection that was not bound, which would throw IllegalArgumentException.
    private var tabServiceBound = false

    override val activityConfig: ActivityConfig
        get() {
            // No top-level destinations and no openable layout, and the fallback navigate-up
            // listener returns false, so an up press that navigation cannot handle is reported as
            // not handled.
            return ActivityConfig(
                appBarConfig = AppBarConfig(
                    appBarConfiguration = AppBarConfiguration
                        .Builder(setOf<Int>())
                        .setOpenableLayout(null)
                        .setFallbackOnNavigateUpListener { false }
                        .build(),
                    appBarDesign = AppBarDesign.KeepExisting,
                ),
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog has its content view by now, so this size is not reset to wrap content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Runs on each view creation, so a recreated view sends the flight details to the view
        // model again.
        submitControllerEvent(TravelRequirementsControllerEvent.OnCreated(args.flightDetailsItem))
        // The bind result is kept only for unbinding. Whether anything can open a link is decided
        // later, at launch time, in launchWebTab.
        tabServiceBound = CustomTabsClient.bindCustomTabsService(
            requireContext(),
            "com.android.chrome",
            tabServiceConnection
        )
    }

    override fun onDestroyView() {
        if (tabServiceBound) {
            requireContext().unbindService(tabServiceConnection)
            // Reset so that a later onViewCreated can bind again and the next onDestroyView
            // unbinds only that new binding.
            tabServiceBound = false
        }
        super.onDestroyView()
    }

    override fun onNavigation(navigation: TravelRequirementsNavigation) {
        when (navigation) {
            is TravelRequirementsNavigation.OpenUrlInBrowser ->
                launchWebTab(navigation.url)
            is TravelRequirementsNavigation.DismissDialog -> {
                // Passes the booking reference under this key before the pop, while this dialog is
                // still the current destination.
                findNavController().lastNotify(
                    "KEY_NOTIFY_TRAVEL_REQUIREMENTS",
                    navigation.bookingReference
                )
                findNavController().popBackStack()
            }
        }
    }

    private fun launchWebTab(url: String) {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent
            .setUrl(Uri.parse(url))
            .apply {
                if (hasDefaultActivity(requireContext().packageManager)) {
                    launch(requireContext())
                } else {
                    when {
                        url.contains("http") -> launchNativeBrowser(url)
                        else -> launchWebTab("http://${url.trim()}")
                    }
                }
            }
    }

    // Returns true once the activity starts, or false after showing the no-browser error dialog
    // for any exception, including ActivityNotFoundException.
    @SuppressLint("QueryPermissionsNeeded")
    private fun launchNativeBrowser(url: String) =
        try {

            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    // If nothing can handle the intent, startActivity throws and the catch
                    // handles it.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            requireActivity().startActivity(intent)
            true
        } catch (e: Exception) {
            showErrorDialog(
                R.string.requirements_error_no_browser_title,
                R.string.requirements_error_no_browser_message,
            )
            false
        }

    // Replaces the wrap-content height set in onViewCreated, and runs only when the view model
    // sends MakeDialogFullScreen.
    private fun showFullScreenDialog() {
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onContextualAction(action: TravelRequirementsContextualAction) {
        when (action) {
            is TravelRequirementsContextualAction.ShowNoNetworkDialog ->
                showOfflineDialog(action.tryAgainEvent)
            is TravelRequirementsContextualAction.MakeDialogFullScreen ->
                showFullScreenDialog()
        }
    }
}
