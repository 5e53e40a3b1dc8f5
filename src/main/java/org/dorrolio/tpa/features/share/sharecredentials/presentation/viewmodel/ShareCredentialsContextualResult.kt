/*
 * Declares the two results a contextual action can report back, each a stateless singleton in a
 * sealed hierarchy.
 */
package org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.ContextualResult

sealed class ShareCredentialsContextualResult : ContextualResult {
    object ContinueAndShareDataResult : ShareCredentialsContextualResult()
    object TryAgain : ShareCredentialsContextualResult()
}
