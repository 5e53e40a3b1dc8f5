/*
 * Defines the dialogs the checklist presenter can ask the screen to show; each is a singleton
 * because none carries data.
 */
package org.dorrolio.tpa.features.checklist.presenter

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class ChecklistContextualAction : ContextualAction {

    object ShowSubmitConfirmationDialog : ChecklistContextualAction()
    object ShowAddDocumentDialog : ChecklistContextualAction()
    object ShowErrorDialog : ChecklistContextualAction()
}
