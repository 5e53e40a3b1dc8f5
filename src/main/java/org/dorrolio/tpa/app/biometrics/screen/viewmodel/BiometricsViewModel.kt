/*
 * Adds read-only LiveData screen state to BaseViewModel's event submission.
 */
package org.dorrolio.tpa.app.biometrics.screen.viewmodel

import androidx.lifecycle.LiveData

import org.dorrolio.tpa.app.base.BaseViewModel

abstract class BiometricsViewModel: BaseViewModel<BiometricsView.Event>() {
    abstract val state: LiveData<BiometricsView.State>
}
