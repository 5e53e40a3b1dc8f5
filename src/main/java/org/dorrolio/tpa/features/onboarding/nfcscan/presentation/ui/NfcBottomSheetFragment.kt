/*
 * Shows a bottom sheet that reports the progress of an NFC passport read by changing its status
 * text as effects arrive, and closes itself when the read ends or is cancelled. onCreateView
 * inflates the binding that every other method reads, so binder must be set before onViewCreated
 * runs. onViewCreated wires the cancel button and observes LiveData stored under
 * NFC_BOTTOM_SHEET_EFFECT in the SavedStateHandle of the back stack entry that is current at that
 * moment. Some other component must write effects there for the sheet to change. Each effect
 * either updates the text or pops the back stack, and showResult sets the success state before the
 * sheet dismisses.
 */
package org.dorrolio.tpa.features.onboarding.nfcscan.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.features.onboarding.R
import org.dorrolio.tpa.features.onboarding.databinding.DialogScanNfcBottomSheetViewBinding
import org.dorrolio.tpa.features.onboarding.nfcscan.domain.NfcView

class NfcBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binder: DialogScanNfcBottomSheetViewBinding

    companion object {
        /**
         * Key for reading effects from the SavedStateHandle; whoever writes effects must use the
         * same string.
         */
        const val NFC_BOTTOM_SHEET_EFFECT = "NFC_BOTTOM_SHEET_EFFECT"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binder = DialogScanNfcBottomSheetViewBinding.inflate(inflater)
        return binder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel pops the back stack, which closes the sheet without showing a result.
        binder.profileCancelButton.setOnSingleClickListener {
            findNavController().popBackStack()
        }
        // If there is no current entry, the safe-call chain skips observing entirely, and no
        // effect will ever update the sheet.
        findNavController()
            .currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<NfcView.Effect>(NFC_BOTTOM_SHEET_EFFECT)
            ?.observe(viewLifecycleOwner) { effect ->
                when (effect) {
                    NfcView.Effect.ShowGetPassportImage -> setNfcStateDg2Text()
                    NfcView.Effect.ShowGetPersonalInformation -> setNfcStateDg1Text()
                    NfcView.Effect.ShowGetSecurityFile -> setNfcStateSodText()
                    NfcView.Effect.ShowPassportDataReceived -> setNfcStateCompleted()
                    // Dismiss and Detach both close the sheet directly, skipping the success icon
                    // and text.
                    NfcView.Effect.DismissNFCScanningDialog -> findNavController().popBackStack()
                    NfcView.Effect.Detach -> findNavController().popBackStack()
                    else -> Unit
                }
            }
    }

    private fun setNfcStateCompleted() {
        showResult(
            iconResult = R.drawable.ic_nfc_scan_complete,
            resultText = R.string.profile_passport_read_successfully
        )
    }

    private fun setNfcStateSodText() {
        binder.profileNfcStatusText.text = getString(R.string.profile_read_sod)
    }

    private fun setNfcStateDg1Text() {
        // Only this step makes the progress indicators visible; the other text steps leave their
        // visibility as it is.
        binder.profileNfcProgressIndicators.visibility = View.VISIBLE
        binder.profileNfcStatusText.text = getString(R.string.profile_read_passport)
    }

    private fun setNfcStateDg2Text() {
        binder.profileNfcStatusText.text = getString(R.string.profile_read_dg2)
    }

    @Suppress("SameParameterValue")
    private fun showResult(
        @DrawableRes iconResult: Int,
        @StringRes resultText: Int,
        delayTime: Long = 0L,
    ) {
        binder.profileIconNfcStatus.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                iconResult
            )
        )
        // The cancel button and the ready text are hidden so that only the result icon and text
        // remain.
        binder.profileCancelButton.isInvisible = true
        binder.profileNfcStatusText.text = getString(resultText)
        binder.readyToScanText.isInvisible = true
        binder.profileNfcProgressIndicators.visibility = View.INVISIBLE
        // The coroutine is tied to the view lifecycle, so it is cancelled if the view goes away
        // before the delay ends. With the default delayTime of 0, the pop follows right after the
        // result views are set.
        viewLifecycleOwner.lifecycle.coroutineScope.launch(Dispatchers.Main) {
            delay(delayTime)
            findNavController()
                .popBackStack()
        }

    }
}
