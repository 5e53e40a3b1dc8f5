/*
 * Binds the vaccine certificate fragment layout to its UI state. onBindView must run first,
 * because it creates both adapters and attaches the info adapter to the details list along with
 * two dynamic decorations. onBindUiState then sets the loading indicator and hands the info and QR
 * lists to the adapters. The binder emits no UI events.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate

import android.view.LayoutInflater

import androidx.lifecycle.LifecycleCoroutineScope

import kotlin.reflect.KFunction
import kotlin.reflect.KFunction1

import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.cell.decoration.DynamicDecorationManager
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.dorrolio.tpa.features.health.databinding.FragmentVaccineCertificateBinding
import org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo.VaccineCertificateInfoDecoration
import org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo.VaccineCertificateQRImageDecoration
import org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo.VaccineQrCodeAdapter

class VaccineCertificateDataBinder : MviDataBinder<
        FragmentVaccineCertificateBinding,
        VaccineCertificateUiState,
        NoUiEvent>() {
    override val bindingInflater: (LayoutInflater) -> FragmentVaccineCertificateBinding =
        FragmentVaccineCertificateBinding::inflate

    /**
     * lateinit, so calling onBindUiState before onBindView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vaccineInfoAdapter: VaccineInfoAdapter

    private lateinit var vaccineQrCodeAdapter: VaccineQrCodeAdapter

    override fun onBindView(
        binding: FragmentVaccineCertificateBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<NoUiEvent, Unit>
    ) {
        // New adapters are made on every view bind, so a recreated view never reuses adapters from
        // an earlier one.
        vaccineInfoAdapter = VaccineInfoAdapter()
        vaccineQrCodeAdapter = VaccineQrCodeAdapter()

        binding.healthResultDetailsList.let { recyclerView ->
            recyclerView.adapter = vaccineInfoAdapter
            // Both decorations go on the same list and take the theme provided by the
            // MviDataBinder base.
            recyclerView.addItemDecoration(
                DynamicDecorationManager(VaccineCertificateInfoDecoration(theme))
            )
            recyclerView.addItemDecoration(
                DynamicDecorationManager(VaccineCertificateQRImageDecoration(theme))
            )
        }
    }

    override fun onBindUiState(
        binding: FragmentVaccineCertificateBinding,
        state: VaccineCertificateUiState
    ) {
        commonViews.setLoadingIndicatorVisibility(state.isLoading)
        vaccineInfoAdapter.submitList(state.infoList)
        vaccineQrCodeAdapter.submitList(state.qrCodeList)
    }
}
