/*
 * Shows one document screen on an MVI base fragment. On creation it asks the controller to display
 * the document type from the navigation arguments and titles the current destination to match.
 * Output from the view model comes back two ways: navigation commands, which pop the back stack,
 * and contextual actions, which either show an error dialog or run cipher authentication. The
 * authentication outcome is sent back as a contextual result. The Koin module and the binder and
 * view model factory lambdas are handed to the base class.
 */
package org.dorrolio.tpa.features.documents.singledocument

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.crypto.Cipher
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.core.models.DocumentType
import org.dorrolio.tpa.features.documents.DocumentsNavigationConstants
import org.dorrolio.tpa.features.documents.R
import org.dorrolio.tpa.features.documents.databinding.FragmentSingleDocumentBinding
import org.dorrolio.tpa.features.documents.singledocument.viewmodel.SingleDocumentViewModel
import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

internal class SingleDocumentFragment : MviFragment<
    FragmentSingleDocumentBinding,
    SingleDocumentUiState,
    SingleDocumentUiEvent,
    SingleDocumentNavigation,
    SingleDocumentContextualAction,
    SingleDocumentContextualResult,
    SingleDocumentControllerEvent,
    SingleDocumentViewModel,
    SingleDocumentDataBinder>() {

    /**
     * Read lazily from the fragment's arguments bundle by the navArgs delegate, so it must not be
     * touched before arguments are attached.
     */
    private val args: SingleDocumentFragmentArgs by navArgs()

    /**
     * Lambdas defer Koin resolution until the base class invokes them.
     */
    override val binderInitialise: () -> SingleDocumentDataBinder = { getDefaultScope().get() }
    override val koinModule: Module = singleDocumentModule
    override val viewModelInitialise: () -> SingleDocumentViewModel = { getViewModel() }
    override val activityConfig: ActivityConfig =
        ActivityConfig(
            appBarConfig = AppBarConfig(
                appBarConfiguration = DocumentsNavigationConstants.appBarConfiguration,
                appBarDesign = AppBarDesign.Primary,
            )
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation, so the display request is re-sent each
        // time the fragment is rebuilt.
        submitControllerEvent(SingleDocumentControllerEvent.DisplayDocument(args.documentType))
        // The label is set on the shared NavDestination object, so it stays after this fragment
        // goes. The when is an expression and must be exhaustive, so a new DocumentType value will
        // not compile until it gets a title here.
        findNavController().currentDestination?.label = getString(
            when (args.documentType) {
                DocumentType.SELFIE ->
                    R.string.documents_single_document_selfie_action_bar_title
                DocumentType.PASSPORT ->
                    R.string.documents_single_document_passport_action_bar_title
            }
        )
    }

    override fun onNavigation(navigation: SingleDocumentNavigation) {
        when (navigation) {
            SingleDocumentNavigation.Back -> findNavController().popBackStack()
        }
    }

    /**
     * Each action is turned into UI work, and only cipher authentication reports back to the view
     * model.
     */
    override fun onContextualAction(action: SingleDocumentContextualAction) {
        when (action) {
            is SingleDocumentContextualAction.AuthenticateCipher -> authenticateCipher(action)
            is SingleDocumentContextualAction.ShowError -> showError(action.message)
        }
    }

    /**
     * message is a string resource id rather than text.
     */
    private fun showError(message: Int) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.dialog_title_error)
            .setMessage(message)
            .show()
    }

    /**
     * Calls the base-class overload taking a cipher and two callbacks. Each callback wraps its
     * outcome in a contextual result: the error code and text on failure, or the authenticated
     * cipher on success.
     */
    private fun authenticateCipher(action: SingleDocumentContextualAction.AuthenticateCipher) {
        authenticateCipher(
            cipher = action.cipher,
            onFailure = { errorCode: Int, errorString: CharSequence ->
                submitContextualResult(
                    SingleDocumentContextualResult.AuthenticateCipherFailed(
                        errorCode,
                        errorString
                    )
                )
            },
            onSuccess = { cipher: Cipher ->
                submitContextualResult(
                    SingleDocumentContextualResult.AuthenticateCipherSuccess(
                        cipher
                    )
                )
            }
        )
    }
}
