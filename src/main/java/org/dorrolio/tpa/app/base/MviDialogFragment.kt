/*
 * Base dialog fragment that ties a view binder and a view model together. onCreate loads the Koin
 * module and subscribes to the view model's contextual-action and navigation streams. onCreateView
 * and onViewCreated let the binder inflate, attach to the host's common views and observe the view
 * model, and onDestroyView undoes that in reverse. It also wraps runtime permission requests,
 * activity results and a settings-screen permission flow behind single pending callbacks, routed
 * by two private request codes. The host activity is reached by hard casts, so it must implement
 * each interface a helper casts to.
 */
package org.dorrolio.tpa.app.base

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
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
import org.dorrolio.tpa.app.lifecycle.ContextualAction
import org.dorrolio.tpa.app.lifecycle.ContextualResult
import org.dorrolio.tpa.app.lifecycle.ContextualVmConnection
import org.dorrolio.tpa.app.lifecycle.ControllerEvent
import org.dorrolio.tpa.app.lifecycle.MviViewModel
import org.dorrolio.tpa.app.lifecycle.Navigation
import org.dorrolio.tpa.app.lifecycle.NavigationVmConnection
import org.dorrolio.tpa.app.lifecycle.UiEvent
import org.dorrolio.tpa.app.lifecycle.UiState
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module

abstract class MviDialogFragment<
        VB: ViewBinding,
        US: UiState,
        UE: UiEvent,
        N: Navigation,
        CA: ContextualAction,
        CR: ContextualResult,
        CE: ControllerEvent,
        VM: MviViewModel<US, UE, N, CA, CR, CE>,
        DB: MviDataBinder<VB, US, UE>>: DialogFragment() {

    /**
     * Factories that are called lazily, on first access of binder and viewModel, so subclasses
     * decide how both are built.
     */
    abstract val binderInitialise: () -> DB
    abstract val viewModelInitialise: () -> VM
    abstract val koinModule: Module
    abstract val activityConfig: ActivityConfig

    /**
     * Because of lazy, the binder is first created in onCreateView and the view model in onCreate.
     */
    private val binder: DB by lazy { binderInitialise() }
    private val viewModel: VM by lazy { viewModelInitialise() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The module is loaded before the lazy view model is first read on the next line, so its
        // factory can use this module's definitions.
        loadKoinModules(koinModule)

        // Both casts require VM to implement these interfaces; otherwise a ClassCastException is
        // thrown here. The observers use the fragment, not its view, as lifecycle owner, so they
        // stay subscribed while the view is recreated.
        onBindContextualConnection(viewModel as ContextualVmConnection<CA, CR>)
        onBindNavigationConnection(viewModel as NavigationVmConnection<N>)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binder.onCreateView(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the activity is configured first, then the binder gets the common views,
        // and only then starts observing the view model on the view lifecycle.
        requireConfigurableActivity().setConfig(activityConfig)
        binder.onAttach(requireCommonViews())
        binder.onBindViewModel(viewLifecycleOwner, viewModel)
    }

    override fun onDestroyView() {
        // Reverses onViewCreated: the binder releases the activity's views before its own view is
        // torn down.
        binder.onDetach()
        binder.onDestroyView()
        super.onDestroyView()
    }

    override fun onDetach() {
        // While the activity is recreated for a configuration change, isChangingConfigurations is
        // true and the arguments are kept for the new instance. On a real detach, or with no
        // activity (null != true), they are cleared.
        if (activity?.isChangingConfigurations != true) arguments?.clear()
        super.onDetach()
    }

    private fun requireAppActivity() = requireActivity() as AppActivity

    private fun requireConfigurableActivity() = requireActivity() as ConfigurableActivity

    private fun requireCommonViews() = requireActivity() as CommonViews

    private fun requireContextualActions() = requireActivity() as ContextualActions

    /**
     * Shared by checkRuntimePermission, onRequestPermissionsResult and the settings flow; only one
     * permission request is pending at a time.
     */
    private val permissionsResults = mutableListOf<PermissionResult>()
    private var permissionsCallback: ((List<PermissionResult>) -> Unit)? = null

    fun checkRuntimePermission(permissions: Array<String>, permissionsCallback: (List<PermissionResult>) -> Unit) {
        // A new check drops leftover results and replaces any callback still waiting.
        permissionsResults.clear()
        this.permissionsCallback = permissionsCallback

        val permissionsNotAlreadyGiven = mutableListOf<String>()

        // Example: for [CAMERA, LOCATION] with CAMERA already granted, CAMERA goes straight into
        // results and only LOCATION is requested.
        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED){
                permissionsNotAlreadyGiven.add(permission)
            } else {
                permissionsResults.add(PermissionResult(permission, PackageManager.PERMISSION_GRANTED, false))
            }
        }

        // When everything is already granted, the callback runs synchronously and no system prompt
        // is shown.
        if (permissionsNotAlreadyGiven.isEmpty()){
            invokePermissionCallback()
        } else {
            requestPermissions(permissionsNotAlreadyGiven.toTypedArray(), REQUEST_CODE_PERMISSIONS)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_PERMISSIONS -> {
                // grantResults is parallel to permissions; if it is empty, the callback receives
                // only the entries that were granted beforehand. Results are appended to those
                // entries, so the callback sees every permission asked for.
                grantResults.forEachIndexed { index, permResult ->
                    permissionsResults.add(
                        PermissionResult(permissions[index],
                            permResult,
                            shouldShowRequestPermissionRationale(permissions[index])
                        )
                    )
                }
                invokePermissionCallback()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun invokePermissionCallback(){
        // The state is snapshotted and cleared before invoking, so the callback can start a new
        // check without its own list being wiped.
        val callback = permissionsCallback
        val results = permissionsResults.toList()

        permissionsCallback = null
        permissionsResults.clear()
        callback?.invoke(results)
    }

    /**
     * Delegates to the host activity, which must implement ContextualActions.
     */
    fun authenticateCipher(cipher: Cipher, onFailure : (Int, CharSequence) -> Unit, onSuccess : (Cipher) -> Unit) {
        requireContextualActions().authenticateCipher(cipher, onFailure, onSuccess)
    }

    /**
     * A single slot: a second start replaces the callback of an earlier one that has not returned
     * yet.
     */
    private var activityResultCallback: ((ActivityResult) -> Unit)? = null

    fun startActivityForResult(intent: Intent?, activityResultCallback: (ActivityResult) -> Unit) {
        startActivityForResult(intent, null, activityResultCallback)
    }

    fun startActivityForResult(intent: Intent?, options: Bundle?, activityResultCallback: (ActivityResult) -> Unit) {
        this.activityResultCallback = activityResultCallback
        super.startActivityForResult(intent, REQUEST_CODE_ACTIVITY, options)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Other request codes go to super, so results the base class did not start are left
            // alone.
            REQUEST_CODE_ACTIVITY -> invokeActivityCallback(resultCode, data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun invokeActivityCallback(resultCode: Int, data: Intent?) {
        // Cleared after the call so a later result cannot reach the same callback again.
        activityResultCallback?.invoke(ActivityResult(resultCode, data))
        activityResultCallback = null
    }

    /**
     * The neutral button only dismisses, and the callback is not called.
     */
    fun showPermissionNeededDialog(permissionRationalRationaleData: PermissionRationaleData, permissionsCallback: (List<PermissionResult>) -> Unit) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(permissionRationalRationaleData.messageTitle)
            .setMessage(permissionRationalRationaleData.message)
            .setNeutralButton(permissionRationalRationaleData.neutralButtonMessage) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(permissionRationalRationaleData.positiveButtonMessage) { dialog, _ ->
                openSettingsForPermissionHandling(permissionRationalRationaleData.permission, permissionsCallback)
                dialog.dismiss()
            }.show()
    }

    private fun openSettingsForPermissionHandling(permission: String, permissionsCallback: (List<PermissionResult>) -> Unit) {
        // This replaces any pending permission callback; results collected so far are not cleared
        // here.
        this.permissionsCallback = permissionsCallback
        startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", requireAppActivity().packageName, null)
        }) {
            // Only report back once the user has granted the permission in the settings screen
            if(ContextCompat.checkSelfPermission(requireContext(),
                    permission
            ) == PackageManager.PERMISSION_GRANTED) {
                // If the permission is still denied on return, nothing is reported and the
                // callback stays stored until a new check replaces it.
                permissionsResults.add(PermissionResult(permission, PackageManager.PERMISSION_GRANTED, false))
                invokePermissionCallback()
            }
        }
    }

    private fun onBindContextualConnection(connection: ContextualVmConnection<CA, CR>) {
        connection.contextualAction.observe(this, Observer { onContextualAction(it) })
    }

    /**
     * Default ignores the action; subclasses override it to react.
     */
    open fun onContextualAction(action: CA) {
        //EMPTY
    }

    fun submitContextualResult(result: CR) {
        viewModel.submitContextualResult(result)
    }

    fun submitControllerEvent(event: CE) {
        viewModel.submitControllerEvent(event)
    }

    private fun onBindNavigationConnection(connection: NavigationVmConnection<N>) {
        connection.navigation.observe(this, Observer { onNavigation(it) })
    }

    /**
     * Default ignores navigation; subclasses override it to navigate.
     */
    open fun onNavigation(navigation: N) {
        //EMPTY
    }

    /**
     * "Try again" posts the given event back to the view model, and OK only closes the dialog.
     */
    fun showOfflineDialog(tryAgainEvent: CE) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.general_offline_dialog_title)
            .setMessage(R.string.general_offline_dialog_desc)
            .setPositiveButton(R.string.general_offline_dialog_try_again) { _, _ ->
                submitControllerEvent(tryAgainEvent)
            }
            .setNegativeButton(R.string.general_ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun showErrorDialog(title: Int, message: Int) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.general_ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    companion object {
        /**
         * These only need to differ from each other, because each one selects which pending
         * callback handles the result.
         */
        private const val REQUEST_CODE_PERMISSIONS = 112
        private const val REQUEST_CODE_ACTIVITY = 113
    }
}
