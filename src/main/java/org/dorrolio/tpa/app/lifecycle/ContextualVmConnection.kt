package org.dorrolio.tpa.app.lifecycle

import androidx.lifecycle.LiveData

/**
 * Extracting the ui state and event submission is a good and maintainable architecture concern, and that's exactly what
 * this data-binder was built for. But that's not the only kind of interaction you may need to expose to your fragment.
 *
 * What if you need to interact once more with the user, asking for something? Or notifying user of a specific (and
 * potentially not urgent) event?
 *
 * That's exactly what this little contextual connection is for. It is composed of a one-off event ([ContextualAction])
 * that may be triggered whenever it makes sense. If it makes sense, you may submit a feedback ([ContextualResult])
 */
interface ContextualVmConnection<CA : ContextualAction, CR : ContextualResult> {
    /**
     * Observed by the fragment to learn which action the user should currently be asked to take.
     */
    val contextualAction: LiveData<CA>

    /**
     * Feedback for a triggered action; the base implementation ignores it unless overridden.
     */
    fun submitContextualResult(result: CR)
}
