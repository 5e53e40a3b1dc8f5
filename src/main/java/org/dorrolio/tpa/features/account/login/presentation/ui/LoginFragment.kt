/*
 * Hosts the login screen as an MVI fragment. On creation it reads the launch flags and any URI
 * from the host activity's intent, adds the navigation arguments, and submits them all as one
 * OnCreate controller event. The view model replies with contextual actions, which become Google
 * sign-in, account-chooser, cipher and dialog flows whose outcomes come back as contextual
 * results. It also replies with navigation commands, which run through the navigation controller.
 * Most navigation branches first remove a matching extra from the activity intent.
 */
package org.dorrolio.tpa.features.account.login.presentation.ui

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.signin.GoogleSignIn
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.features.account.LoginNavigationConstants
import org.dorrolio.tpa.features.account.databinding.FragmentLoginBinding
import org.dorrolio.tpa.features.account.login.presentation.di.loginModule
import org.dorrolio.tpa.features.account.login.presentation.viewmodel.LoginViewModel
import org.koin.android.ext.android.defaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

internal class LoginFragment : MviFragment<FragmentLoginBinding, LoginUiState, LoginUiEvent, LoginNavigation, LoginContextualAction, LoginContextualResult, LoginControllerEvent, LoginViewModel, LoginDataBinder>(){

    /**
     * Resolved lazily on first access in useIntentData, where accountName and userId go straight
     * into OnCreate.
     */
    private val args: LoginFragmentArgs by navArgs()

    /**
     * Both initialisers are lambdas, so neither the Koin-scoped binder nor the view model is
     * resolved until the lambda is invoked.
     */
    override val binderInitialise: () -> LoginDataBinder = { defaultScope.get<LoginDataBinder>() }

    override val viewModelInitialise: () -> LoginViewModel = { getViewModel<LoginViewModel>() }

    override val koinModule: Module get() = loginModule

    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            AppBarConfig(
                appBarConfiguration = LoginNavigationConstants.appBarConfiguration,
                appBarDesign = AppBarDesign.None
            ),
            1
        )

    /**
     * A missing key, or an intent with no extras, yields false. A plain launch therefore gives
     * every flag false, and appLink is null when the intent has no URI.
     */
    private fun useIntentData(intent: Intent) {
        val isAddingAccountArg = intent.extras?.getBoolean("EXTRA_KEY_IS_ADDING_ACCOUNT") ?: false
        val isViewingFlightsArg = intent.extras?.getBoolean("EXTRA_KEY_IS_VIEWING_FLIGHTS") ?: false
        val launchBusinessLogicForArg = intent.extras?.getBoolean("EXTRA_KEY_SHOW_BUSINESS_LOGIC") ?: false
        val launchFlightsForBusinessLogicArg = intent.extras?.getBoolean("EXTRA_KEY_SHOW_SHARE_BUSINESS_LOGIC") ?: false
        val intentUriData = intent.data

        submitControllerEvent(
            LoginControllerEvent.OnCreate(
                isAddingAccount = isAddingAccountArg,
                accountName = args.accountName,
                userId = args.userId,
                appLink = intentUriData,
                launchBusinessLogic = launchBusinessLogicForArg,
                launchFlightsForBusinessLogic = launchFlightsForBusinessLogicArg,
                isViewingFlights = isViewingFlightsArg,
            )
        )
    }

    /**
     * This runs on every creation, including recreation, so the intent is read again each time and
     * extras already removed by onNavigation read as false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useIntentData(requireAppActivity().intent)
    }

    override fun onContextualAction(action: LoginContextualAction) {
        when (action) {
            is LoginContextualAction.AuthenticateCipher -> launchAuthenticateCipher(action)
            is LoginContextualAction.AccountSelection -> launchAccountSelection(action)
            is LoginContextualAction.ShowErrorDialog -> {
                showErrorDialog(title = action.title, message = action.message)
            }
            is LoginContextualAction.ShowNoNetworkDialog -> showOfflineDialog(LoginContextualResult.NetworkBackOnline(action.resumeSection))
            is LoginContextualAction.GoogleSignInAction -> launchGoogleSignIn(action)
        }
    }

    private fun launchGoogleSignIn(action: LoginContextualAction.GoogleSignInAction) {
        val client = GoogleSignIn.getClient(requireContext(), action.googleSignInOptions)
        // Clears the client's current sign-in before the sign-in intent is started.
        client.signOut()
        // The Task is forwarded whatever the result code, so a cancelled sign-in still reaches the
        // view model to be inspected there.
        startActivityForResult(client.signInIntent) { activityResult ->
            submitContextualResult(LoginContextualResult.GoogleSignInActionResponse(
                task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
            ))
        }
    }

    /**
     * Both callbacks only translate outcomes into contextual results: failure keeps the error code
     * and message, success returns the authenticated cipher.
     */
    private fun launchAuthenticateCipher(action: LoginContextualAction.AuthenticateCipher) {
        authenticateCipher(
            cipher = action.cipher,
            onFailure = { errorCode, errorMsg -> submitContextualResult(
                LoginContextualResult.AuthenticateCipherFailed(errorCode, errorMsg))
            },
            onSuccess = { cipher -> submitContextualResult(
                LoginContextualResult.AuthenticateCipherSuccess(cipher = cipher))
            }
        )
    }

    private fun launchAccountSelection(action: LoginContextualAction.AccountSelection) {
        // No preselected account or allowed-account list is given, only the allowed types and the
        // token type used if the user adds an account.
        val intent = AccountManager.newChooseAccountIntent(
            null,
            null,
            action.allowableAccountTypes,
            null,
            action.addAccountAuthTokenType,
            null,
            null
        )

        // Only RESULT_OK submits a result, so a cancelled chooser sends nothing back. Name and
        // type come from the standard authAccount and accountType extras and can still be null.
        startActivityForResult(intent) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val accountName = activityResult.data?.extras?.getString("authAccount")
                val accountType: String? = activityResult.data?.extras?.getString("accountType")

                submitContextualResult(LoginContextualResult.AccountSelected(name = accountName, type = accountType))
            }
        }
    }

    /**
     * Clearing an extra before navigating means a later read of the activity intent, such as
     * useIntentData on recreation, no longer sees that flag as true.
     */
    override fun onNavigation(navigation: LoginNavigation) {
        when (navigation) {
            is LoginNavigation.NavigateToProfile -> {
                clearIntentArgument("EXTRA_KEY_IS_ADDING_ACCOUNT")
                findNavController().navigate(LoginFragmentDirections.accountNavLoginToOnboarding())
            }
            is LoginNavigation.NavigateToTestResult -> {
                clearIntentArgument("EXTRA_KEY_TEST_RESULT_ID")
                findNavController().navigate(
                    LoginFragmentDirections.accountNavLoginToResult(navigation.testResultId)
                )
            }
            is LoginNavigation.NavigateToDeepLink -> {
                // The app link goes to the nav graph as an ACTION_VIEW intent, and no extra is
                // cleared on this path.
                findNavController().handleDeepLink(Intent(Intent.ACTION_VIEW, navigation.appLink))
            }
            LoginNavigation.LaunchBusinessLogic -> {
                clearIntentArgument("EXTRA_KEY_SHOW_BUSINESS_LOGIC")
                findNavController().navigate(LoginFragmentDirections.accountNavLoginToShare())
            }
            is LoginNavigation.LaunchFlights -> {
                clearIntentArgument("EXTRA_KEY_IS_VIEWING_FLIGHTS")
                findNavController().navigate(
                    LoginFragmentDirections.accountNavLoginToFlights(navigation.showBusinessLogic)
                )
            }
        }
    }

    /**
     * Changes the host activity's intent in place, so every later reader of that intent sees the
     * removal.
     */
    private fun clearIntentArgument(key: String) {
        requireAppActivity().intent.removeExtra(key)
    }

}
