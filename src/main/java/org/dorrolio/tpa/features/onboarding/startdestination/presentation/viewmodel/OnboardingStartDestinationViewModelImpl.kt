/*
 * Chooses which onboarding screen to open first, then posts that choice as a
 * LaunchStartDestinationRes navigation carrying a string resource. A HandleStartDestination
 * controller event is routed by substrings of its destination text: liveness or selfie
 * destinations go through a suspending transaction-status lookup, mrz destinations navigate
 * straight away, and anything else runs the data-consent check. If that check fails with the
 * no-network code, a dialog action tagged HAS_USER_ACCEPTED is posted, and a later
 * NetworkBackOnline result repeats the same check. Both asynchronous paths run in viewModelScope,
 * so they stop when the view model is cleared.
 */
package org.dorrolio.tpa.features.onboarding.startdestination.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.R
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.app.usecase.TransactionStatusUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.profilepicture.model.TransactionStatus
import org.dorrolio.tpa.features.onboarding.startdestination.domain.usecases.DataConsentAcceptanceCheckUseCase
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.OnboardingStartDestinationContextualAction
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.OnboardingStartDestinationContextualResult
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.OnboardingStartDestinationControllerEvent
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.OnboardingStartDestinationNavigation
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.OnboardingStartDestinationNetworkResumeSection
import org.koin.core.component.inject

class OnboardingStartDestinationViewModelImpl : OnboardingStartDestinationViewModel() {
    /**
     * Both use cases are resolved from Koin by delegation when first read.
     */
    private val transactionStatusUseCase: TransactionStatusUseCase by inject()
    private val dataConsentAcceptanceCheckUseCase: DataConsentAcceptanceCheckUseCase by inject()

    /**
     * Controller events other than HandleStartDestination are ignored.
     */
    override fun submitControllerEvent(event: OnboardingStartDestinationControllerEvent) {
        if (event is OnboardingStartDestinationControllerEvent.HandleStartDestination) {
            onCreated(event)
        }
    }

    /**
     * Retries only the consent check, the single step that posts the no-network dialog.
     */
    override fun submitContextualResult(result: OnboardingStartDestinationContextualResult) {
        when (result) {
            is OnboardingStartDestinationContextualResult.NetworkBackOnline -> {
                checkDataConsentAccepted()
            }
        }
    }

    private fun onCreated(event: OnboardingStartDestinationControllerEvent.HandleStartDestination) {
        when {
            // The checks run in order and are case-sensitive, so a destination containing both
            // "selfie" and "mrz" takes the transaction path.
            event.destination.contains("liveness") || event.destination.contains("selfie") -> {
                // A coroutine is needed because getTransactionStatus is a suspend call.
                viewModelScope.launch {
                    handleTransactionState()
                }
            }

            event.destination.contains("mrz") -> navigation.postValue(
                OnboardingStartDestinationNavigation.LaunchStartDestinationRes(
                    R.string.start_destinations_onboarding_mrz,
                ),
            )

            else -> checkDataConsentAccepted()
        }
    }

    private fun checkDataConsentAccepted() {
        viewModelScope.launch {
            // The result comes back through a callback, so every navigation here is posted from
            // inside it.
            dataConsentAcceptanceCheckUseCase.hasUserAccepted { result ->
                when (result) {
                    is Either.Failure -> {
                        // Failure code 998 means there is no network; offer to retry once back online
                        if (result.data.code == ErrorConstants.NO_NETWORK) contextualAction.postValue(
                            OnboardingStartDestinationContextualAction.ShowNoNetworkDialog(
                                OnboardingStartDestinationNetworkResumeSection.HAS_USER_ACCEPTED,
                            ),
                        )
                        else navigation.postValue(
                            OnboardingStartDestinationNavigation.LaunchStartDestinationRes(
                                R.string.start_destinations_onboarding_data_consent,
                            ),
                        )
                    }

                    is Either.Success -> {
                        // The success payload is not read; any success leads to the home screen.
                        navigation.postValue(
                            OnboardingStartDestinationNavigation.LaunchStartDestinationRes(
                                R.string.start_destinations_onboarding_home,
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Maps the stored transaction status to a destination; each branch that navigates posts
     * exactly one value.
     */
    private suspend fun handleTransactionState() {
        when (transactionStatusUseCase.getTransactionStatus()) {
            // With no transaction, or a failed one, the flow restarts at the selfie screen.
            TransactionStatus.NO_TRANSACTION,
            TransactionStatus.TRANSACTION_FAILED,
            -> {
                navigation.postValue(
                    OnboardingStartDestinationNavigation.LaunchStartDestinationRes(
                        R.string.start_destinations_onboarding_taking_selfie,
                    ),
                )
                return
            }

            // A passport-only match or no match at all sends the user to the liveness screen.
            TransactionStatus.PASSPORT_MATCHED,
            TransactionStatus.BOTH_NOT_MATCHED,
            -> {
                navigation.postValue(
                    OnboardingStartDestinationNavigation.LaunchStartDestinationRes(
                        R.string.start_destinations_onboarding_liveness,
                    ),
                )
                return
            }

            TransactionStatus.LIVENESS_MATCHED -> {
                navigation.postValue(
                    OnboardingStartDestinationNavigation.LaunchStartDestinationRes(
                        R.string.start_destinations_onboarding_home,
                    ),
                )
                return
            }

            // The stored transaction is deleted before the home navigation that follows the when
            // block.
            TransactionStatus.BOTH_MATCHED -> {
                transactionStatusUseCase.deleteTransaction()
            }

            else -> return
        }

        // Reached only from BOTH_MATCHED, because every other branch returns first. Statuses not
        // listed above post nothing, so no navigation happens for them.
        navigation.postValue(
            OnboardingStartDestinationNavigation.LaunchStartDestinationRes(
                R.string.start_destinations_onboarding_home,
            ),
        )
    }
}
