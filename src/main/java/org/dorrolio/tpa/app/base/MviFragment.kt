/*
 * Base fragment for one MVI screen. It builds a view model and a data binder lazily from abstract
 * factories and loads a Koin module. In onCreate it wires the view model's contextual-action and
 * navigation streams to overridable hooks, then lends the binder the view between onCreateView and
 * onDestroyView. The host activity is cast to ConfigurableActivity, CommonViews, ContextualActions
 * and AppActivity, so it must implement each one it is asked for. Permission requests and
 * activity-for-result calls each keep a single pending callback in fragment fields, so a newer
 * call replaces an older one's callback. Dialog buttons feed choices back to the view model as
 * controller events or contextual results.
 */
package org.dorrolio.tpa.app.base

import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import androidx.work.Data
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.crypto.Cipher
import org.dorrolio.tpa.app.R
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppActivity
import org.dorrolio.tpa.app.activity.CommonViews
import org.dorrolio.tpa.app.activity.ConfigurableActivity
import org.dorrolio.tpa.app.activity.ContextualActions
import org.dorrolio.tpa.app.base.domain.PermissionRationaleData
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.extensions.hasDefaultActivity
import org.dorrolio.tpa.app.extensions.launch
import org.dorrolio.tpa.app.extensions.setUrl
import org.dorrolio.tpa.app.lifecycle.ContextualAction
import org.dorrolio.tpa.app.lifecycle.ContextualResult
import org.dorrolio.tpa.app.lifecycle.ContextualVmConnection
import org.dorrolio.tpa.app.lifecycle.ControllerEvent
import org.dorrolio.tpa.app.lifecycle.DataBinderVmConnection
import org.dorrolio.tpa.app.lifecycle.MviViewModel
import org.dorrolio.tpa.app.lifecycle.Navigation
import org.dorrolio.tpa.app.lifecycle.NavigationVmConnection
import org.dorrolio.tpa.app.lifecycle.UiEvent
import org.dorrolio.tpa.app.lifecycle.UiState
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import timber.log.Timber

/**
 * VM must also implement ContextualVmConnection, NavigationVmConnection and
 * DataBinderVmConnection, since onCreate and onViewCreated cast it to those interfaces; a view
 * model lacking one fails with ClassCastException there.
 */
abstract class MviFragment<
        VB : ViewBinding,
        US : UiState,
        UE : UiEvent,
        N : Navigation,
        CA : ContextualAction,
        CR : ContextualResult,
        CE : ControllerEvent,
        VM : MviViewModel<US, UE, N, CA, CR, CE>,
        DB : MviDataBinder<VB, US, UE>,
        > : Fragment() {

    abstract val viewModelInitialise: () -> VM
    /**
     * Lazy, so the subclass's abstract factory is read only on first use in onCreate, not while
     * this base class is being constructed; the same instance then lasts for the fragment's life.
     */
    private val viewModel: VM by lazy { viewModelInitialise() }
    abstract val binderInitialise: () -> DB
    /**
     * Created on first use in onCreateView and kept across view recreations; onDestroyView
     * detaches it but never discards it.
     */
    private val binder: DB by lazy { binderInitialise() }
    abstract val activityConfig: ActivityConfig

    abstract val koinModule: Module

    /**
     * Collects results for the current permission flow, both permissions already granted when
     * asked and those the system returns, until invokePermissionCallback hands them over and
     * empties it.
     */
    private val permissionsResults = mutableListOf<PermissionResult>()


    /**
     * Holds one pending result handler; a second startActivityForResult before the first returns
     * overwrites it.
     */
    private var activityResultCallback: ((ActivityResult) -> Unit)? = null

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Pending receiver for permission results, set by checkRuntimePermission or the settings path
     * and cleared once delivered.
     */
    private var permissionsCallback: ((List<PermissionResult>) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Modules are loaded before the view model is first read on the next line, so a factory
        // that resolves dependencies from this module can find them.
        loadKoinModules(koinModule)
        // Observes with the fragment as owner, because no view exists yet in onCreate; these hooks
        // stay active until the fragment is destroyed, not just while its view exists.
        onBindContextualConnection(viewModel as ContextualVmConnection<CA, CR>)
        onBindNavigationConnection(viewModel as NavigationVmConnection<N>)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binder.onCreateView(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity is configured before the binder attaches to the activity's shared views.
        requireConfigurableActivity().setConfig(activityConfig)
        binder.onAttach(commonViews = requireCommonViews())
        binder.onBindViewModel(
            viewLifecycleOwner,
            viewModel as DataBinderVmConnection<US, UE>
        )
    }

    override fun onDestroyView() {
        // The binder releases its view references before detaching from the common views, and both
        // happen before super, while the view still exists.
        binder.onDestroyView()
        binder.onDetach()
        super.onDestroyView()
    }

    override fun onDetach() {
        // Outside a configuration change, a fragment attached again after detaching finds an
        // empty arguments bundle.
        if (activity?.isChangingConfigurations != true) arguments?.clear()
        super.onDetach()
    }

    open fun onContextualAction(action: CA) = Unit

    private fun onBindContextualConnection(connection: ContextualVmConnection<CA, CR>) {
        connection.contextualAction.observe(this) {
            onContextualAction(it)
        }
    }

    fun submitContextualResult(result: CR) {
        viewModel.submitContextualResult(result)
    }

    fun submitControllerEvent(event: CE) {
        viewModel.submitControllerEvent(event)
    }

    open fun onNavigation(navigation: N) = Unit

    private fun onBindNavigationConnection(connection: NavigationVmConnection<N>) {
        connection.navigation.observe(this) {
            onNavigation(it)
        }
    }


    fun requireAppActivity(): AppActivity = requireActivity() as AppActivity

    private fun requireConfigurableActivity(): ConfigurableActivity =
        requireActivity() as ConfigurableActivity

    private fun requireCommonViews(): CommonViews = requireActivity() as CommonViews

    private fun requireContextualActions(): ContextualActions = requireActivity() as ContextualActions


    /**
     * Example: for CAMERA (already granted) and LOCATION (not granted), CAMERA is recorded as
     * granted, only LOCATION is requested, and the callback later gets both. If all are granted,
     * or the array is empty, the callback runs before this method returns.
     */
    fun checkRuntimePermission(
        permissions: Array<String>,
        permissionsCallback: (List<PermissionResult>) -> Unit
    ) {
        // Starting a new check discards results left over from an earlier, unfinished request.
        permissionsResults.clear()
        this.permissionsCallback = permissionsCallback

        val permissionsToRequest = mutableListOf<String>()
        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(
                    requireContext(), permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsToRequest.add(permission)
            } else {
                permissionsResults.add(
                    PermissionResult(permission, PackageManager.PERMISSION_GRANTED, false)
                )
            }
        }
        if (permissionsToRequest.isEmpty()) {
            invokePermissionCallback()
        } else {
            requestPermissions(permissionsToRequest.toTypedArray(), REQUEST_CODE_PERMISSIONS)
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // If the system interrupts the request and returns an empty grant array, the callback
            // receives only the permissions found already granted.
            grantResults.forEachIndexed { index, status ->
                permissionsResults.add(
                    PermissionResult(
                        id = permissions[index],
                        result = status,
                        showRationale = shouldShowRequestPermissionRationale(permissions[index])
                    )
                )
            }
            invokePermissionCallback()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun invokePermissionCallback() {
        // The callback gets a copy of the results, taken before the pending state is cleared.
        val callback = permissionsCallback
        val results = permissionsResults.toList()
        // State is cleared before the callback runs, so a callback that starts a new permission
        // request does not have its fresh state wiped afterwards.
        permissionsCallback = null
        permissionsResults.clear()
        callback?.invoke(results)
    }


    fun authenticateCipher(
        cipher: Cipher,
        onFailure: (Int, CharSequence) -> Unit,
        onSuccess: (Cipher) -> Unit,
    ) = requireContextualActions().authenticateCipher(cipher, onFailure, onSuccess)

    /**
     * Same as the three-argument form with no launch options.
     */
    fun startActivityForResult(
        intent: Intent?, activityResultCallback: (ActivityResult) -> Unit
    ) {
        startActivityForResult(intent, null, activityResultCallback)
    }

    fun startActivityForResult(
        intent: Intent?,
        options: Bundle?,
        activityResultCallback: (ActivityResult) -> Unit
    ) {
        this.activityResultCallback = activityResultCallback
        // Uses a fixed request code so onActivityResult can pick out results for the stored
        // callback and pass every other code up to super.
        super.startActivityForResult(intent, REQUEST_CODE_ACTIVITY, options)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_ACTIVITY) {
            invokeActivityCallback(resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun invokeActivityCallback(resultCode: Int, intent: Intent?) {
        // The stored callback runs whatever the result code, receiving the code and intent wrapped
        // together, then is dropped, so each launch delivers at most once.
        activityResultCallback?.invoke(ActivityResult(resultCode, intent))
        activityResultCallback = null
    }


    /**
     * The dialog cannot be dismissed by tapping outside or pressing back, so the user must pick a
     * button. The positive one opens this app's settings screen, and permissionsCallback fires
     * only if the permission is granted on return.
     */
    fun showPermissionNeededDialog(
        permissionRationalRationaleData: PermissionRationaleData,
        permissionsCallback: (List<PermissionResult>) -> Unit,
        cancelButtonCallback: (() -> Unit)? = null,
    ) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(permissionRationalRationaleData.messageTitle)
            .setMessage(permissionRationalRationaleData.message)
            .setNeutralButton(permissionRationalRationaleData.neutralButtonMessage) { dialog, _ ->
                dialog.dismiss()
                cancelButtonCallback?.invoke()
            }
            .setPositiveButton(permissionRationalRationaleData.positiveButtonMessage) { dialog, _ ->
                openSettingsForPermissionHandling(
                    permissionRationalRationaleData.permission,
                    permissionsCallback
                )
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()

    }

    /**
     * Retry is sent to the view model as a controller event; the overload below sends it as a
     * contextual result instead. The negative button only dismisses.
     */
    fun showOfflineDialog(tryAgainEvent: CE) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.general_offline_dialog_title)
            .setMessage(R.string.general_offline_dialog_desc)
            .setPositiveButton(R.string.general_offline_dialog_try_again) { _, _ ->
                submitControllerEvent(tryAgainEvent)
            }
            .setNegativeButton(R.string.general_ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    fun showOfflineDialog(tryAgainResult: CR) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.general_offline_dialog_title)
            .setMessage(R.string.general_offline_dialog_desc)
            .setPositiveButton(R.string.general_offline_dialog_try_again) { _, _ ->
                submitContextualResult(tryAgainResult)
            }
            .setNegativeButton(R.string.general_ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Single OK button; the optional callback runs after the dialog is dismissed.
     */
    fun showErrorDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        positiveButtonCallback: (() -> Unit)? = null
    ) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.general_ok) { dialog, _ ->
                dialog.dismiss()
                positiveButtonCallback?.invoke()
            }
            .show()
    }

    /**
     * Non-cancelable, so one of the two callbacks runs unless its argument is null.
     */
    fun showErrorDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes negetiveButtonText: Int,
        @StringRes positiveButtonText: Int,
        negetiveButtonCallback: (() -> Unit)? = null,
        positiveButtonCallback: (() -> Unit)? = null
    ) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveButtonText) { dialog, _ ->
                dialog.dismiss()
                positiveButtonCallback?.invoke()
            }
            .setNegativeButton(negetiveButtonText) { dialog, _ ->
                dialog.dismiss()
                negetiveButtonCallback?.invoke()
            }
            .show()
    }

    /**
     * One button with caller-chosen text and no callback; the dialog stays cancelable.
     */
    fun showErrorDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes buttonText: Int,
    ) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    fun launchWebTab(url: String) {
        val intent = CustomTabsIntent.Builder().build()
        val intentWithUrl = intent.setUrl(url = Uri.parse(url))
        // A handler is checked for before launching, so a device with no browser gets an error
        // dialog instead of a launch attempt.
        if (intentWithUrl.hasDefaultActivity(requireContext().packageManager)) {
            intentWithUrl.launch(requireContext())
        } else {
            Timber.d("No browser installed.")
            showErrorDialog(
                R.string.error_no_browser_title,
                R.string.error_no_browser_message
            )
        }
    }

    /**
     * Opens Application info settings
     * related to this App, allowing the USER to manually enable the required permission.
     */
    private fun openSettingsForPermissionHandling(
        permission: String,
        permissionsCallback: (List<PermissionResult>) -> Unit
    ) {
        // Results are not cleared here, so anything left in permissionsResults from an earlier
        // flow is delivered along with this permission.
        this.permissionsCallback = permissionsCallback
        startActivityForResult(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireAppActivity().packageName, null)
            )
        ) {
            // Settings returns no grant information, so the permission is checked again on return.
            // If it is still denied, nothing is delivered and the callback stays pending.
            if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                permissionsResults.add(
                    PermissionResult(
                        id = permission,
                        result = PackageManager.PERMISSION_GRANTED,
                        showRationale = false
                    )
                )
                invokePermissionCallback()
            }
        }
    }


    fun setAndObserveTestResults(testResultsCallbackSuccess: (Data) -> Unit,lifecycleOwner: LifecycleOwner) {
        // The worker and its observation are owned by the host activity; the given lifecycleOwner
        // bounds the observation.
        requireContextualActions().setReceiveTestResultsWorker(testResultsCallbackSuccess,lifecycleOwner)
    }

    companion object {
        /**
         * Two distinct codes keep the permission and activity-result flows apart; any other code
         * goes to the superclass handlers.
         */
        private const val REQUEST_CODE_PERMISSIONS = 112
        private const val REQUEST_CODE_ACTIVITY = 113
    }

}
