/*
 * Hosts the travel reasons screen as a dialog on top of the MVI base class. It gives that base the
 * binder, view model and Koin module, and the binder comes from the fragment's default Koin scope.
 * Once the view exists, it sends the journey id from its navigation arguments as OnCreated. While
 * the view exists it also holds a Custom Tabs service binding for the "com.android.chrome"
 * package, and a flag records whether to release it in onDestroyView. Navigation either pops the
 * dialog or opens a URL. The URL goes to a custom tab, then an external browser, then an error
 * dialog.
 */
package org.dorrolio.tpa.features.results.reasons.presentation

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import kotlin.LazyThreadSafetyMode
import org.dorrolio.tpa.R
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviDialogFragment
import org.dorrolio.tpa.app.base.domain.TabServiceConnection
import org.dorrolio.tpa.app.extensions.hasDefaultActivity
import org.dorrolio.tpa.app.extensions.launch
import org.dorrolio.tpa.app.extensions.setUrl
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.results.databinding.FragmentReasonsBinding
import org.dorrolio.tpa.features.results.reasons.di.travelReasonsModule
import org.dorrolio.tpa.features.results.reasons.viewmodel.TravelReasonsViewModel
import org.koin.android.ext.android.getDefaultScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class TravelReasonsFragment :
    MviDialogFragment<
            FragmentReasonsBinding,
            TravelReasonsUiState,
            TravelReasonsUiEvent,
            TravelReasonsNavigation,
            TravelReasonsContextualAction,
            NoContextualResult,
            TravelReasonsControllerEvent,
            TravelReasonsViewModel,
            TravelReasonsDataBinder>() {

    private val args by navArgs<TravelReasonsFragmentArgs>()

    override val binderInitialise: () -> TravelReasonsDataBinder
        get() = { getDefaultScope().get() }

    override val koinModule: Module
        get() = travelReasonsModule

    override val viewModelInitialise: () -> TravelReasonsViewModel
        get() = { getViewModel() }

    /**
     * A new configuration is built on each read. It has no top-level destinations and no openable
     * layout, and its fallback navigate-up listener returns false.
     */
    override val activityConfig: ActivityConfig
        get() = ActivityConfig(AppBarConfig(appBarConfiguration = AppBarConfiguration.Builder(setOf()).setOpenableLayout(null).setFallbackOnNavigateUpListener { false }.build(), appBarDesign = AppBarDesign.KeepExisting))

    /**
     * The connection is created lazily on first use, which is the bind call in onViewCreated.
     * Synchronized mode makes concurrent first reads share one instance.
     */
    private val tabServiceConnection: TabServiceConnection by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Only a binding that succeeded may be released, because unbindService throws
     * IllegalArgumentException for a connection that is not bound.
     */
    private var isTabServiceBound = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog has its content view by now, so this size is not reset to wrap content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // This runs on every view creation, so a recreated view sends OnCreated again with the
        // same journey id.
        submitControllerEvent(TravelReasonsControllerEvent.OnCreated(args.journeyId))
        // The result is false when the package is missing or the bind fails, and then
        // onDestroyView skips the unbind.
        isTabServiceBound = CustomTabsClient.bindCustomTabsService(requireContext(), "com.android.chrome", tabServiceConnection)
    }

    override fun onDestroyView() {
        if (isTabServiceBound) {
            requireContext().unbindService(tabServiceConnection)
            // Resetting the flag keeps a later onDestroyView from unbinding the same connection a
            // second time.
            isTabServiceBound = false
        }
        super.onDestroyView()
    }

    override fun onNavigation(navigation: TravelReasonsNavigation) {
        when (navigation) {
            is TravelReasonsNavigation.DismissDialog -> findNavController().popBackStack()
            is TravelReasonsNavigation.OpenUrlInBrowser -> {
                launchWebTab(navigation.url)
            }
        }
    }

    private fun launchWebTab(url: String) {
        val tabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
        val customTabsIntent = tabsIntent.setUrl(Uri.parse(url))
        val manager: PackageManager = requireContext().packageManager
        when {
            customTabsIntent.hasDefaultActivity(manager) -> {
                customTabsIntent.launch(requireContext())
            }
            // The substring test also matches "https" and "http" anywhere in the string, not only
            // at the start.
            url.contains("http") -> {
                launchNativeBrowser(url)
            }
            else -> {
                launchWebTab("http://${url.trim()}")
            }
        }
    }

    /**
     * Returns true once the activity has started. Returns false after the error dialog has been
     * shown.
     */
    private fun launchNativeBrowser(url: String): Boolean {
        return try {
            val webpage = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, webpage)
            // With this category, only activities that accept browsable links can be chosen.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // startActivity throws when no activity would handle the link, and the catch below
            // handles that.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK
            requireActivity().startActivity(intent)
            true
        } catch (e: Exception) {
            showErrorDialog(
                R.string.requirements_error_no_browser_title,
                R.string.requirements_error_no_browser_message
            )
            false
        }
    }

    override fun onContextualAction(action: TravelReasonsContextualAction) {
        when (action) {
            is TravelReasonsContextualAction.ShowNoNetworkDialog -> {
                // The action itself supplies the retry event for the offline dialog, so this
                // fragment does not choose it.
                showOfflineDialog(tryAgainEvent = action.tryAgainEvent)
            }
        }
    }
}
