/*
 * Gives every MviViewModel member a default: ui state is held in a ContinuousLiveData, navigation
 * and contextual actions in SingleLiveEvent, and each submit method ignores its input unless a
 * subclass overrides it.
 */
package org.dorrolio.tpa.app.lifecycle

abstract class MviViewModelImpl<US : UiState, UE : UiEvent, N : Navigation, CA : ContextualAction, CR : ContextualResult, CE : ControllerEvent> :
    MviViewModel<US, UE, N, CA, CR, CE>() {

    override val uiState = ContinuousLiveData<US>()

    override val navigation = SingleLiveEvent<N>()

    override val contextualAction = SingleLiveEvent<CA>()

    override fun submitContextualResult(result: CR) {}

    override fun submitControllerEvent(event: CE) {}

    override fun submitUiEvent(event: UE) {}
}
