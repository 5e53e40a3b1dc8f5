/*
 * Connects a view binder and a view model to the fragment lifecycle, and forwards UI and platform
 * actions to the host activity. In onCreate it loads a Koin module. When the view is created, the
 * binder inflates the layout and binds the view model to the view lifecycle, and then the activity
 * config is pushed to the host. Runtime permissions and activity results use the request-code
 * callbacks. Each kind keeps one stored callback, which is cleared once it has been delivered. The
 * host must implement AppActivity, ConfigurableActivity, CommonViews and ContextualActions
 * wherever the matching require call is used, because the unchecked casts throw otherwise.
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
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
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
import org.dorrolio.tpa.app.binding.DataBinder
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module

@Deprecated("", replaceWith = ReplaceWith("MviFragment"))
abstract class BaseFragment<VB : ViewBinding, VM : ViewModel, DB : DataBinder<VB, VM>> :
    Fragment() {

    /**
     * Holds the results for the current permission request. Permissions that are already granted
     * are added first, and the system's answers are appended when the result arrives.
     */
    private val permissionsResults: MutableList<PermissionResult> = mutableListOf()
    /**
     * Only one permission request can be pending, so a new call replaces the stored callback.
     */
    private var permissionsCallback: ((List<PermissionResult>) -> Unit)? = null

    /**
     * Holds a single pending activity-result callback, so starting a second activity before the
     * first result arrives overwrites it.
     */
    private var activityResultCallback: ((ActivityResult) -> Unit)? = null

    abstract val viewModel: VM
    abstract val binder: DB
    abstract val koinModule: Module
    abstract val activityConfig: ActivityConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, so a recreated fragment loads the module again.
        loadKoinModules(koinModule)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is bound to viewLifecycleOwner rather than to the fragment, so anything
        // observed stops when the view is destroyed, even though the fragment itself lives on.
        val view: View? = binder.onCreateView(inflater)
        binder.bindViewModel(viewLifecycleOwner, viewModel)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs once the view exists, and it throws if the host is not a ConfigurableActivity.
        requireConfigurableActivity().setConfig(activityConfig)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hiding the indicator here keeps a spinner started by this fragment from staying on
        // screen after its view is gone.
        setLoadingIndicatorVisibility(false)
        binder.onDestroyView()
    }

    override fun onDetach() {
        // Outside a configuration change, a fragment attached again after this sees an empty
        // arguments bundle.
        if (activity?.isChangingConfigurations != true) arguments?.clear()
        super.onDetach()
    }

    /**
     * Returns null when the fragment is detached or the host is another type, unlike
     * requireAppActivity, which throws.
     */
    val appActivity get() = activity as? AppActivity

    fun requireAppActivity(): AppActivity {
        return requireActivity() as AppActivity
    }

    private fun requireConfigurableActivity(): ConfigurableActivity {
        return requireActivity() as ConfigurableActivity
    }

    private fun requireCommonViews(): CommonViews {
        return requireActivity() as CommonViews
    }

    private fun requireContextualActions(): ContextualActions {
        return requireActivity() as ContextualActions
    }

    /**
     * For each permission, a granted one is recorded immediately with its rationale flag set to
     * false, and only the rest are asked for. For example, with CAMERA already granted and
     * LOCATION not granted, only LOCATION is requested, and the callback later receives both
     * results.
     */
    fun checkRuntimePermission(
        permissions: Array<String>,
        permissionsCallback: (List<PermissionResult>) -> Unit
    ) {
        permissionsResults.clear()
        this.permissionsCallback = permissionsCallback

        val permissionsToRequest = mutableListOf<String>()
        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsToRequest.add(permission)
            } else {
                permissionsResults.add(
                    PermissionResult(
                        permission,
                        PackageManager.PERMISSION_GRANTED,
                        false
                    )
                )
            }
        }

        // When everything is already granted, the callback runs synchronously and no system dialog
        // is shown.
        if (permissionsToRequest.isEmpty()) {
            invokePermissionCallback()
            return
        }

        requestPermissions(permissionsToRequest.toTypedArray(), REQUEST_CODE_PERMISSIONS)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Each answer is matched to its permission by index, and the rationale flag is
            // captured at this moment.
            grantResults.forEachIndexed { index, permissionResult ->
                permissionsResults.add(
                    PermissionResult(
                        permissions[index],
                        permissionResult,
                        shouldShowRequestPermissionRationale(permissions[index])
                    )
                )
            }
            invokePermissionCallback()
        } else {
            // Other request codes belong to someone else, so they are passed through untouched.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun invokePermissionCallback() {
        // The callback receives a copy of the results, taken before the pending state is cleared.
        // Nulling the callback makes a later result a no-op.
        val callback = permissionsCallback
        val results = permissionsResults.toList()
        permissionsCallback = null

        permissionsResults.clear()
        callback?.invoke(results)
    }

    /**
     * The label defaults to 0 and is passed to the host as given.
     */
    fun setLoadingIndicatorVisibility(isLoading: Boolean, loadingLabel: Int = 0) {
        requireCommonViews().setLoadingIndicatorVisibility(isLoading, loadingLabel)
    }

    fun setStatusBarColor(statusBarColor: Int) {
        requireCommonViews().setStatusBarColor(statusBarColor)
    }

    fun authenticateCipher(
        cipher: Cipher,
        onFailure: (errorCode: Int, errString: CharSequence) -> Unit,
        onSuccess: (authenticatedCipher: Cipher) -> Unit
    ) {
        requireContextualActions().authenticateCipher(cipher, onFailure, onSuccess)
    }

    fun startActivityForResult(
        intent: Intent?,
        activityResultCallback: (ActivityResult) -> Unit
    ) {
        startActivityForResult(intent, null, activityResultCallback)
    }

    fun startActivityForResult(
        intent: Intent?,
        options: Bundle?,
        activityResultCallback: (ActivityResult) -> Unit
    ) {
        // When the fragment is not added, the launch is dropped and the callback is never stored
        // or called.
        if (!isAdded) {
            return
        }

        this.activityResultCallback = activityResultCallback
        // Every launch shares one request code, which is why only one callback can be pending at a
        // time.
        super.startActivityForResult(intent, REQUEST_CODE_ACTIVITY, options)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_ACTIVITY) {
            // Results with this code go to the stored callback, and all other codes go to the
            // superclass.
            invokeActivityCallback(resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun invokeActivityCallback(resultCode: Int, data: Intent?) {
        // The callback is cleared after it runs, so a repeated result for the same code does
        // nothing.
        activityResultCallback?.invoke(ActivityResult(resultCode, data))
        activityResultCallback = null
    }

    /**
     * The neutral button only dismisses the dialog. The positive button sends the user to the
     * app's settings page to grant the permission by hand.
     */
    fun showPermissionNeededDialog(
        permissionRationalRationaleData: PermissionRationaleData,
        permissionsCallback: (List<PermissionResult>) -> Unit
    ) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(permissionRationalRationaleData.messageTitle)
            .setMessage(permissionRationalRationaleData.message)
            .setNeutralButton(permissionRationalRationaleData.neutralButtonMessage) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(permissionRationalRationaleData.positiveButtonMessage) { dialog, _ ->
                openSettingsForPermissionHandling(
                    permissionRationalRationaleData.permission,
                    permissionsCallback
                )
                dialog.dismiss()
            }
            .show()
    }

    private fun openSettingsForPermissionHandling(
        permission: String,
        permissionsCallback: (List<PermissionResult>) -> Unit
    ) {
        // The callback is stored so that invokePermissionCallback can deliver it when the user
        // comes back from settings.
        this.permissionsCallback = permissionsCallback
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A URI of the form package:<name> opens the system details page for this app.
        val uri = Uri.fromParts("package", requireAppActivity().packageName, null)
        intent.data = uri

        // The callback only fires once the user has granted the permission in the app settings.
        startActivityForResult(intent) {
            // If the permission is still not granted, nothing is delivered and the stored callback
            // stays pending.
            if (ContextCompat.checkSelfPermission(requireContext(), permission) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                permissionsResults.add(
                    PermissionResult(
                        permission,
                        PackageManager.PERMISSION_GRANTED,
                        false
                    )
                )
                invokePermissionCallback()
            }
        }
    }

    /**
     * The positive button runs tryAgain, and the negative button only dismisses the dialog.
     */
    fun showOfflineDialog(tryAgain: () -> Unit) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.general_offline_dialog_title)
            .setMessage(R.string.general_offline_dialog_desc)
            .setPositiveButton(R.string.general_offline_dialog_try_again) { _, _ ->
                tryAgain()
            }
            .setNegativeButton(R.string.general_ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Both the title and the message are string resource ids, and the single OK button dismisses
     * the dialog.
     */
    fun showErrorDialog(@StringRes title: Int, @StringRes message: Int) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.general_ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Delegates to the host's ContextualActions, which delivers each test result Data to the
     * callback for as long as the given lifecycle owner allows.
     */
    fun setAndObserveTestResults(
        testResultsCallbackSuccess: (result: Data) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        requireContextualActions()
            .setReceiveTestResultsWorker(testResultsCallbackSuccess, lifecycleOwner)
    }

    companion object {
        /**
         * The two codes are distinct so that onRequestPermissionsResult and onActivityResult can
         * tell this fragment's requests apart from others.
         */
        private const val REQUEST_CODE_PERMISSIONS = 112
        private const val REQUEST_CODE_ACTIVITY = 113
    }
}
