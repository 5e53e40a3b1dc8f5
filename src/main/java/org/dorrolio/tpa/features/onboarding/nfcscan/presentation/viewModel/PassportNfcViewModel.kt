/*
 * Abstract view model for passport NFC scanning: callers pass a detected, possibly null, NFC Tag
 * to detectNfcPassportTag, and subclasses publish results through state, effect and
 * dialogNavigation.
 */
package org.dorrolio.tpa.features.onboarding.nfcscan.presentation.viewModel

import android.nfc.Tag

import androidx.lifecycle.MutableLiveData

import org.dorrolio.tpa.app.base.BaseViewModel
import org.dorrolio.tpa.app.lifecycle.SingleLiveEvent
import org.dorrolio.tpa.features.onboarding.nfcscan.domain.NfcView

abstract class PassportNfcViewModel : BaseViewModel<NfcView.Event>() {
    abstract fun detectNfcPassportTag(nfcTag: Tag?)

    abstract val dialogNavigation: SingleLiveEvent<NfcView.State>

    abstract val state: MutableLiveData<NfcView.State>

    abstract val effect: MutableLiveData<NfcView.Effect>
}
