/*
 * Declares a use-case contract with one method that takes a success callback receiving WorkManager
 * Data, plus a LifecycleOwner.
 */
package org.dorrolio.tpa.app.normelia.usecase

import androidx.lifecycle.LifecycleOwner
import androidx.work.Data
import org.dorrolio.tpa.app.usecase.BaseUseCase

interface InitiateTestResultUseCase : BaseUseCase {

    fun setAndObserveTestResults(
        testResultsCallbackSuccess: (Data) -> Unit,
        lifecycleOwner: LifecycleOwner
    )
}
