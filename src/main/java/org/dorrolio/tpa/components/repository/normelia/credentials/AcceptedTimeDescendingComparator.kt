/*
 * Compares two values as LocalCredentialOffers by acceptedTime, with the arguments swapped so that
 * larger times sort first.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlin.comparisons.compareValues
import org.dorrolio.tpa.components.local.normelia.LocalCredentialOffer

/**
 * Orders LocalCredentialOffers by accepted time, newest first.
 */
internal class AcceptedTimeDescendingComparator<T> : Comparator<T> {
    override fun compare(found: T, find: T): Int {
        // Each argument is cast, so any other element type throws ClassCastException.
        return compareValues(
            (find as LocalCredentialOffer).acceptedTime,
            (found as LocalCredentialOffer).acceptedTime)
    }
}
