/*
 * The capture-identity screen and its view model exchange these messages: user taps come in as
 * Events, and the screen reacts to each State that comes back.
 */
package org.dorrolio.tpa.features.onboarding.captureidentity

interface CaptureIdentityView {

    sealed class Event {
        object DoItLaterClicked : Event()
        object AddPassportClicked : Event()
        object LeaveNowOkClicked : Event()
    }

    sealed class State {
        object NavigateToMrz : State()
        object ViewingDoItLaterDialog : State()
        object ViewingHomeScreen : State()
    }
}
