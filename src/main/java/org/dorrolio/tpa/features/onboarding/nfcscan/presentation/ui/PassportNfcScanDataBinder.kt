/*
 * Sets up the NFC scan screen's views for PassportNfcViewModel. It tells DataBinder how to inflate
 * FragmentNfcScannerBinding. bindViewModel starts a looping scan animation and wires the
 * add-passport button. The button turns taps into a StartScanTapped event for the view model, so
 * the scan itself is started from there.
 */
package org.dorrolio.tpa.features.onboarding.nfcscan.presentation.ui

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import java.util.concurrent.TimeUnit
import org.dorrolio.tpa.app.binding.DataBinder
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.features.onboarding.R
import org.dorrolio.tpa.features.onboarding.databinding.FragmentNfcScannerBinding
import org.dorrolio.tpa.features.onboarding.extensions.loopAnimation
import org.dorrolio.tpa.features.onboarding.nfcscan.domain.NfcView
import org.dorrolio.tpa.features.onboarding.nfcscan.presentation.viewModel.PassportNfcViewModel

/*Data binder is ui related class which binds the views of the NFC scan screen
and provides setting up the views
*/
class PassportNfcScanDataBinder :
    DataBinder<FragmentNfcScannerBinding, PassportNfcViewModel>() {

    override val bindingInflater: (LayoutInflater) -> FragmentNfcScannerBinding =
        { FragmentNfcScannerBinding.inflate(it) }

    override fun bindViewModel(
        viewLifecycleOwner: LifecycleOwner,
        viewModel: PassportNfcViewModel
    ) {
        binding.profilePassportNfcImage.apply {
            // create can return null if the drawable cannot be loaded; the safe call then passes
            // null on, which clears the image, and start is skipped.
            AnimatedVectorDrawableCompat.create(
                this.context,
                R.drawable.ani_nfc_scan
            )?.loopAnimation()
                .also { scanDrawable ->
                    binding.profilePassportNfcImage.setImageDrawable(
                        scanDrawable,
                    )
                    // The animation is posted through the ImageView, so it starts on the main
                    // thread 1000 ms later (TimeUnit.SECONDS.toMillis(1) = 1000).
                    postDelayed( { scanDrawable?.start() }, TimeUnit.SECONDS.toMillis(1))
                }
        }
        setAddPassportButtonClickListener(viewModel,viewLifecycleOwner)
    }

    private fun setAddPassportButtonClickListener(viewModel: PassportNfcViewModel, viewLifecycleOwner: LifecycleOwner) {
        binding.profileAddPassportButton.setOnSingleClickListener{
            // Each accepted tap sends StartScanTapped; the binder itself does not track scan
            // state.
            viewModel.submitEvent(NfcView.Event.StartScanTapped)
        }
    }

}
