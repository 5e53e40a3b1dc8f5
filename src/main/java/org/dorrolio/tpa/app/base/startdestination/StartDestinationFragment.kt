package org.dorrolio.tpa.app.base.startdestination

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.dorrolio.tpa.app.AppNavigationConstants
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.databinding.FragmentStartDestinationBinding
import org.dorrolio.tpa.app.lifecycle.ContextualAction
import org.dorrolio.tpa.app.lifecycle.ContextualResult
import org.dorrolio.tpa.app.lifecycle.ControllerEvent
import org.dorrolio.tpa.app.lifecycle.MviViewModel
import org.dorrolio.tpa.app.lifecycle.Navigation
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.dorrolio.tpa.app.lifecycle.NoUiState
import org.koin.android.ext.android.getDefaultScope

/**
 * Abstract fragment responsible for resolving and navigating to a start destination.
 *
 * If a startDestination is present in the arguments bundle, it is used.
 * Otherwise, the first item in availableStartDestinations is chosen.
 *
 * @property binderInitialise A utility for injecting binder instances via Koin
 */
abstract class StartDestinationFragment<NAV : Navigation, CAC : ContextualAction, CR : ContextualResult, CE : ControllerEvent, VM : MviViewModel<NoUiState, NoUiEvent, NAV, CAC, CR, CE>> :
    MviFragment<FragmentStartDestinationBinding, NoUiState, NoUiEvent, NAV, CAC, CR, CE, VM, StartDestinationDataBinder>() {
    override val binderInitialise: () -> StartDestinationDataBinder = {
        getDefaultScope().get<StartDestinationDataBinder>()
    }

    //Injection
    abstract val featureR: Class<*>
    abstract val availableStartDestinationsResId: Int

    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            AppBarConfig(
                AppNavigationConstants.appBarConfiguration,
                AppBarDesign.None,
            ),
            1,
        )

    private val args: StartDestinationFragmentArgs by navArgs()
    private lateinit var availableStartDestinations: Array<String>
    private var hasNavigated = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The array is read here so it is ready before onResume indexes it.
        availableStartDestinations = resources.getStringArray(availableStartDestinationsResId)
    }

    override fun onResume() {
        super.onResume()

        // After one navigation, coming back here pops this fragment rather than resolving the
        // start destination again.
        if (hasNavigated) {
            // If coming back to this fragment, pop up
            findNavController().popBackStack()

        } else {
            // With no argument, the first configured destination is used; an empty string array
            // throws ArrayIndexOutOfBoundsException.
            val startDestination = args.startDestination ?: availableStartDestinations[0]
            handleStartDestination(startDestination)
        }
    }

    open fun handleStartDestination(startDestination: String) {
        onStartDestination(startDestination)
    }


    /**
     * Navigates straight to the start destination, avoiding the requirement of passing actions from
     * nav_graph
     * It will rescue these actions from the request and make the navigation.
     */
    fun onStartDestination(destination: String) {
        // An unknown name yields -1, which matches no action, so the lookup falls through to the
        // throw.
        val id = getResId(destination, featureR)
        findNavController().currentBackStackEntry?.destination?.getAction(id)?.let {
            // The flag is set before navigating so the next onResume pops instead of navigating
            // again.
            hasNavigated = true
            findNavController().navigate(it.destinationId)
            return
        }
        // This is reached when there is no current entry or no matching action.
        throw NoSuchElementException("Destination not found: $destination")

    }

    /**
     * Any reflection failure maps to -1 rather than propagating.
     */
    private fun getResId(resName: String, localR: Class<*>): Int {
        return try {
            val idField = localR.getDeclaredField(resName)
            // For a static R field the object argument is ignored.
            idField.getInt(idField)
        } catch (e: Exception) {
            -1
        }
    }
}
