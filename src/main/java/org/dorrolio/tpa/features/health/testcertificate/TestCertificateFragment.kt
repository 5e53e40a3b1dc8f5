/*
 * Hosts the test certificate screen on the MVI fragment base. It supplies the Koin module, the
 * view model and binder factories, and the app bar configuration. It turns its navigation
 * arguments into a single fetch event and routes system back through the controller. It also
 * reacts to the Back navigation and the two dialog actions.
 */
package org.dorrolio.tpa.features.health.testcertificate

import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.dorrolio.tpa.features.health.HealthNavigationConstants
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.FragmentTestCertificateBinding
import org.dorrolio.tpa.features.health.testcertificate.TestCertificateContextualAction.ShowGenericErrorDialog
import org.dorrolio.tpa.features.health.testcertificate.TestCertificateContextualAction.ShowNoNetworkDialog
import org.dorrolio.tpa.features.health.testcertificate.viewmodel.TestCertificateViewModel
import org.koin.android.ext.android.defaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module
import org.dorrolio.tpa.R as CoreR

class TestCertificateFragment :
    MviFragment<
            FragmentTestCertificateBinding,
            TestCertificateUiState,
            NoUiEvent,
            TestCertificateNavigation,
            TestCertificateContextualAction,
            NoContextualResult,
            TestCertificateControllerEvent,
            TestCertificateViewModel,
            TestCertificateDataBinder>(
    ) {

    /**
     * The navigation arguments carry country data, a result id, or neither, since both are
     * nullable.
     */
    private val args: TestCertificateFragmentArgs by navArgs()
    override val koinModule: Module
        get() = testCertificateModule

    override val viewModelInitialise: () -> TestCertificateViewModel = {
        getViewModel<TestCertificateViewModel>()
    }

    /**
     * The binder is taken from the fragment's Koin default scope, while the view model comes from
     * getViewModel.
     */
    override val binderInitialise: () -> TestCertificateDataBinder = {
        defaultScope.get<TestCertificateDataBinder>()

    }

    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            appBarConfig = AppBarConfig(
                appBarConfiguration = HealthNavigationConstants.appBarConfiguration,
                appBarDesign = AppBarDesign.Primary
            )
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this fragment as lifecycle owner keeps the callback active only while the
        // fragment is started. System back then goes to the controller as an event instead of
        // popping the stack directly.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            submitControllerEvent(
                TestCertificateControllerEvent.OnBackPressed
            )
        }
        val countryData = args.countryData
        val resultId = args.resultId
        // Country data takes precedence. The id lookup is submitted only when countryData is null,
        // and when both arguments are null no fetch event is sent at all.
        countryData?.let {
            submitControllerEvent(
                TestCertificateControllerEvent.GetTestByCountryData(countryDataRequestParams = it)
            )
        } ?: run {
            resultId?.let {
                submitControllerEvent(
                    TestCertificateControllerEvent.GetTestByID(
                        resultId = it
                    )
                )
            }

        }
    }

    override fun onNavigation(navigation: TestCertificateNavigation) {
        when (navigation) {
            TestCertificateNavigation.Back -> {
                // When the screen was opened with a result id, the stack is popped up to and
                // including the health results destination. Otherwise only this screen is removed.
                if (args.resultId != null) {
                    findNavController().popBackStack(
                        R.id.navigation_health_results,
                        true
                    )
                } else {
                    findNavController().popBackStack()
                }
            }
        }
    }

    override fun onContextualAction(action: TestCertificateContextualAction) {
        when (action) {
            // ShowGenericErrorDialog is matched as a single object. ShowNoNetworkDialog needs a
            // type check because it carries the tryAgainEvent handed to the offline dialog.
            ShowGenericErrorDialog -> showErrorDialog(
                title = CoreR.string.error_title_unexpected,
                message = CoreR.string.error_message_unexpected
            )

            is ShowNoNetworkDialog -> showOfflineDialog(action.tryAgainEvent)
        }
    }
}
