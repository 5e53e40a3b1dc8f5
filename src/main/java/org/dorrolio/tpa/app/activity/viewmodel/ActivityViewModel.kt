package org.dorrolio.tpa.app.activity.viewmodel

import org.dorrolio.tpa.app.activity.ActivityContextualAction
import org.dorrolio.tpa.app.activity.ActivityContextualResult
import org.dorrolio.tpa.app.activity.ActivityControllerEvent
import org.dorrolio.tpa.app.activity.ActivityNavigation
import org.dorrolio.tpa.app.activity.ActivityUiState
import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoUiEvent

/**
 * Base view model for the activity
 */
abstract class ActivityViewModel :
    MviViewModelImpl<ActivityUiState, NoUiEvent, ActivityNavigation, ActivityContextualAction, ActivityContextualResult, ActivityControllerEvent>()
