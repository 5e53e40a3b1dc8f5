/*
 * Drives the passport chip scan over NFC by passing user and NFC input to PassportNfcViewModel and
 * acting on what it emits. onCreate gets the device adapter, registers an intent handler with the
 * host activity and sends ScanLaunched, then observes three LiveData streams. The state stream can
 * supply a tech filter that turns on foreground dispatch; that filter is kept so onResume and
 * onPause can turn dispatch back on and off. Non-loading effects go into the current back stack
 * entry's saved state under "NFC_BOTTOM_SHEET_EFFECT". The dialogs send follow-up events or
 * navigate.
 */
package org.dorrolio.tpa.features.onboarding.nfcscan.presentation.ui

import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.BaseFragment
import org.dorrolio.tpa.components.repository.mrz.model.MrzInfo
import org.dorrolio.tpa.features.onboarding.OnboardingNavigationConstants
import org.dorrolio.tpa.features.onboarding.R
import org.dorrolio.tpa.features.onboarding.databinding.FragmentNfcScannerBinding
import org.dorrolio.tpa.features.onboarding.nfcscan.domain.NfcView
import org.dorrolio.tpa.features.onboarding.nfcscan.presentation.di.nfcScanModule
import org.dorrolio.tpa.features.onboarding.nfcscan.presentation.viewModel.PassportNfcViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import timber.log.Timber

/** Screen that reads the passport chip over NFC. */
class PassportNfcScanFragment :
  BaseFragment<FragmentNfcScannerBinding, PassportNfcViewModel, PassportNfcScanDataBinder>() {

  /**
   * Stays null on a device without NFC, and every later adapter call is guarded with a safe call.
   */
  private var nfcAdapter: NfcAdapter? = null

  /**
   * Null until the view model emits CreateDiscovery. It also marks whether foreground dispatch was
   * turned on, so pause and resume only act after a filter has arrived.
   */
  private var nfcDispatchFilter: Array<Array<String>>? = null

  override fun onResume() {
    super.onResume()
    // Turns foreground dispatch back on with the stored filter, because onPause turns it off each
    // time the screen leaves the foreground.
    nfcDispatchFilter?.let { createNfcPendingIntent(it) }
  }

  override fun onPause() {
    // Dispatch is turned off before super.onPause(), since foreground dispatch may only be active
    // while the activity is resumed.
    if (nfcDispatchFilter != null) {
      appActivity?.let { nfcAdapter?.disableForegroundDispatch(it) }
    }
    super.onPause()
  }

  override val koinModule: Module
    get() = nfcScanModule

  private val args: PassportNfcScanFragmentArgs by navArgs()

  override val binder: PassportNfcScanDataBinder by inject()
  override val viewModel: PassportNfcViewModel by viewModel()

  override val activityConfig: ActivityConfig get() {
    return ActivityConfig(
      appBarConfig = AppBarConfig(
        OnboardingNavigationConstants.appBarConfiguration,
        AppBarDesign.Primary
      ),
      1
    )
  }

  override fun onDetach() {
    // Sends Detach to whatever reads the shared key. The handler registered for new intents is
    // removed, and then the key is cleared so the back stack entry keeps no effect.
    findNavController().currentBackStackEntry?.savedStateHandle?.set(
      "NFC_BOTTOM_SHEET_EFFECT",
      NfcView.Effect.Detach
    )
    appActivity?.unRegisterOnNewIntent()
    findNavController().currentBackStackEntry?.savedStateHandle?.remove<NfcView.Effect>(
      "NFC_BOTTOM_SHEET_EFFECT"
    )
    super.onDetach()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Returns null when the device has no NFC hardware. In that case onCreate returns early, so no
    // event is sent and no LiveData is observed.
    nfcAdapter = NfcAdapter.getDefaultAdapter(requireContext())
    if (nfcAdapter == null){
      return
    }
    if (
      nfcAdapter != null && nfcAdapter!!.isEnabled == true
    ) {
      // The discovery handler is registered here only when NFC is already on. Otherwise
      // openSettingsForEnablingNFC registers it after the user turns NFC on.
      appActivity?.registerOnNewIntent(handleNfcDiscovery())
    }
    // Sends the navigation argument and the current NFC on/off flag, so the view model can choose
    // between scanning and asking for NFC.
    viewModel.submitEvent(NfcView.Event.ScanLaunched(args.passportEntry, nfcAdapter!!.isEnabled))
    observeEffects()
    observeStates()
    observeDialogNavigation()
  }

  private fun observeDialogNavigation() {
    // Reacts to this stream by opening the NFC scanning dialog destination, or by showing the
    // incompatible-passport dialog with the MRZ it carries.
    viewModel.dialogNavigation.observe(
      this@PassportNfcScanFragment,
      Observer { state ->
        if (state == NfcView.State.ShowNFCScanningDialog) {
          // Nav to dialog
          findNavController().navigate(
            PassportNfcScanFragmentDirections.profileNavNfcScanShowNfcDialog()
          )
        } else if (state is NfcView.State.ShowIncompatiblePassportDialog) {
          showPassportUnsuccessfulDialog(state.passportMRZInfo)
        }
      }
    )
  }

  private fun observeStates() {
    viewModel.state.observe(
      this@PassportNfcScanFragment,
      Observer { state ->
        when (state) {
          is NfcView.State.CreateDiscovery -> {
            // The filter holds NFC tech lists and is passed to enableForegroundDispatch.
            createNfcPendingIntent(state.filter)
          }
          is NfcView.State.PassportDataReceived -> {
            // Sends the chip data back as an event: personal info, photo, DG1, DG2 and SOD file.
            viewModel.submitEvent(NfcView.Event.PassportDataFetched(
              state.personalInformation,
              state.passportPhoto,
              state.passportDG1File,
              state.passportDG2File,
              state.passportSODFile
            ))
          }
          NfcView.State.PassportMatchedShowYouAreAllSetScreen -> {
            // Show all set screen
            findNavController().navigate(
              PassportNfcScanFragmentDirections.profileNavNfcScanToAllSet()
            )
          }
          is NfcView.State.PassportMatchingFailed -> {
            showPassportValidationFailedDialog()
          }
          is NfcView.State.ShowPassportDataNotReceived -> {
            Timber.d(state::class.java.simpleName)
            val passportMRZInfo = state.passportMRZInfo
            // Without MRZ data there is nothing to continue with, so the validation-failed dialog
            // appears. With MRZ data, the user may retry or continue with MRZ only.
            if (passportMRZInfo == null) {
              this@PassportNfcScanFragment.showPassportValidationFailedDialog()
              return@Observer
            }
            this@PassportNfcScanFragment.showTryAgainDialog(passportMRZInfo)
          }
          NfcView.State.ShowDialogToRequestNFC -> {
            showNFCNeededDialog()
          }
          is NfcView.State.ShowNoNetworkDialog -> {
            // The retry action sends the state's own tryAgainEvent, so the same request is
            // repeated.
            showOfflineDialog {
              viewModel.submitEvent(state.tryAgainEvent)
            }
          }
          else -> {}
        }
      }
    )
  }

  /**
   * Cannot be cancelled, so the user must choose between retrying the scan and continuing without
   * chip data.
   */
  fun showTryAgainDialog(passportMRZInfo: MrzInfo) {

    MaterialAlertDialogBuilder(requireContext(), )
      .setTitle(R.string.failed_nfc_scan_dialog_title).setCancelable(false)
      .setMessage(R.string.failed_nfc_scan_dialog_desc)
      .setPositiveButton(R.string.profile_passport_validation_failed_try_again) { dialog, _ ->
        dismissNfcDialogIfExists()
        viewModel.submitEvent(NfcView.Event.TryScanningAgain)
        dialog.dismiss()
      }
      .setNeutralButton(R.string.failed_nfc_scan_dialog_continue_to_profile) { dialog, _ ->
        dismissNfcDialogIfExists()
        // Continues with only the MRZ data, passing null for the photo and the DG1, DG2 and SOD
        // files.
        viewModel.submitEvent(
          NfcView.Event.PassportDataFetched(
            passportMRZInfo, null, null, null, null
          )
        )
        dialog.dismiss()
      }
      .show()
  }

  private fun observeEffects() {
    viewModel.effect.observe(
      this@PassportNfcScanFragment,
      Observer { effect ->
        when (effect) {
          NfcView.Effect.HideLoadingIndicator -> {
            // Passes 0 as the label because none is shown when hiding.
            setLoadingIndicatorVisibility(false, 0)
          }
          NfcView.Effect.ShowLoadingIndicator -> {
            setLoadingIndicatorVisibility(true, org.dorrolio.tpa.R.string.general_long_loading_label)
          }
          else -> {
            // Every other effect goes on through the saved state handle of the current back stack
            // entry, so another destination can read it.
            findNavController().currentBackStackEntry?.savedStateHandle?.set(
              "NFC_BOTTOM_SHEET_EFFECT",
              effect
            )
          }
        }
      }
    )
  }

  fun showNFCNeededDialog() {
    MaterialAlertDialogBuilder(requireContext(), )
      .setTitle(R.string.profile_nfc_needed_dialog_title)
      .setMessage(R.string.profile_nfc_needed_dialog_desc)
      .setNeutralButton(R.string.profile_cancel) { dialog, _ ->
        dialog.dismiss()
      }
      .setPositiveButton(R.string.profile_settings) { dialog, _ ->
        openSettingsForEnablingNFC()
        dialog.dismiss()
      }
      .show()
  }

  fun showPassportValidationFailedDialog() {

    // Both buttons navigate only if the scan screen is still the current destination. This matters
    // because NavController throws if an action is used from a destination that does not have it.
    MaterialAlertDialogBuilder(requireContext(), )
      .setTitle(R.string.profile_passport_validation_failed_dialog_title)
      .setMessage(R.string.profile_passport_validation_failed_desc)
      .setCancelable(false)
      .setNeutralButton(R.string.profile_passport_validation_failed_btn_negative) { dialog, _ ->
        dismissNfcDialogIfExists()
        //go to profile screen
        if (findNavController().currentDestination != null && findNavController().currentDestination?.id == R.id.navigation_nfc_scan) {
          findNavController().navigate(PassportNfcScanFragmentDirections.profileNavScanToHome())
        }
        dialog.dismiss()
      }
      .setPositiveButton(R.string.profile_passport_validation_failed_try_again) { dialog, _ ->
        dismissNfcDialogIfExists()
        if (findNavController().currentDestination != null && findNavController().currentDestination?.id == R.id.navigation_nfc_scan) {
          findNavController().navigate(PassportNfcScanFragmentDirections.profileNavNfcScanToMrz())
        }
        dialog.dismiss()
      }
      .show()
  }

  private fun showPassportUnsuccessfulDialog(passportMRZInfo: MrzInfo) {
    // Here the positive button goes on to the selfie step, and the neutral button continues with
    // MRZ data only, as in showTryAgainDialog.
    MaterialAlertDialogBuilder(requireContext())
      .setTitle(R.string.failed_nfc_scan_dialog_title).setCancelable(false)
      .setMessage(R.string.failed_nfc_scan_dialog_desc)
      .setPositiveButton(R.string.profile_passport_validation_failed_try_again) { dialog, _ ->
        dismissNfcDialogIfExists()
        // Navigate to Selfie
        findNavController().navigate(
          PassportNfcScanFragmentDirections.profileNavNfcScanToTakingSelfie()
        )
        dialog.dismiss()
      }
      .setNeutralButton(R.string.failed_nfc_scan_dialog_continue_to_profile) { dialog, _ ->
        dismissNfcDialogIfExists()
        viewModel.submitEvent(
          NfcView.Event.PassportDataFetched(
            passportMRZInfo, null, null, null, null
          )
        )
        dialog.dismiss()
      }
      .show()
  }

  /**
   * Pops the back stack only when the NFC dialog is on top, so the scan screen itself is never
   * popped. Any navigation error is logged and swallowed.
   */
  private fun dismissNfcDialogIfExists() {
    try {
      if (findNavController().currentDestination != null && findNavController().currentDestination?.id == R.id.navigation_nfc_dialog) {
        findNavController().popBackStack()
      }
    } catch (e: Exception) {
      Timber.e(e)
    }
  }

  private fun openSettingsForEnablingNFC() {
    // When the user returns from system settings, the handler is registered and scanning restarts,
    // but only if NFC is now on. If NFC is still off, nothing happens.
    startActivityForResult(Intent(Settings.ACTION_NFC_SETTINGS)) {
      if (nfcAdapter?.isEnabled == true) {
        this@PassportNfcScanFragment.appActivity?.registerOnNewIntent(handleNfcDiscovery())
        viewModel.submitEvent(NfcView.Event.StartScanTappedAfterEnablingNFC)
      }
    }
  }

  fun createNfcPendingIntent(filter: Array<Array<String>>) {
    // The intent targets the host activity's own class with SINGLE_TOP, so a tag discovery reaches
    // the running activity as a new intent. It does not start a second instance.
    val pendingIntent = PendingIntent.getActivity(
      requireContext(),
      NFC_TAP_REQUEST_CODE, Intent(
        requireContext(),
        requireAppActivity().javaClass
      ).apply {
        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
      }, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // On Android 12 and later the mutability must be stated explicitly. It is mutable so the
        // system can add the tag extras.
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
      } else {
        PendingIntent.FLAG_UPDATE_CURRENT
      }
    )
    nfcDispatchFilter = filter
    // Passing null intent filters together with tech lists makes dispatch deliver
    // ACTION_TECH_DISCOVERED intents for matching tags.
    nfcAdapter?.enableForegroundDispatch(
      appActivity, pendingIntent, null, filter
    )
  }

  /**
   * Builds the callback that the host activity runs for each new intent. It returns true only for
   * a tech-discovered intent, so the activity can handle all other intents itself.
   */
  private fun handleNfcDiscovery(): (Intent) -> Boolean {
    return { intent ->
      var handled = false
      if (NfcAdapter.ACTION_TECH_DISCOVERED == intent.action) {
        // The tag can be null if the extras are missing. PassportTapped is still sent, and the
        // view model receives the null.
        val tag: Tag? =
          intent.extras?.getParcelable(NfcAdapter.EXTRA_TAG)
        viewModel.submitEvent(NfcView.Event.PassportTapped(tag))
        handled = true
      }
      handled
    }
  }

  companion object {
    /** Request code of the pending intent used for NFC foreground dispatch. */
    private const val NFC_TAP_REQUEST_CODE = 21
  }
}
