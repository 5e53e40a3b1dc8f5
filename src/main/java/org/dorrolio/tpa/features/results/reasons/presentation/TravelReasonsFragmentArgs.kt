/*
 * Carries the journey id between navigation destinations: toBundle writes it under one key and
 * fromBundle reads it back, rejecting a bundle that lacks the key or holds null there.
 */
package org.dorrolio.tpa.features.results.reasons.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

data class TravelReasonsFragmentArgs(val journeyId: String) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString(JOURNEY_ID, journeyId)
    }

    companion object {
        private const val JOURNEY_ID = "journey_id"

        @JvmStatic
        fun fromBundle(bundle: Bundle): TravelReasonsFragmentArgs {
            bundle.classLoader = TravelReasonsFragmentArgs::class.java.classLoader
            // A missing key and a null value are checked separately, so each failure throws its
            // own IllegalArgumentException message.
            if (!bundle.containsKey(JOURNEY_ID)) {
                throw IllegalArgumentException("Required argument \"journey_id\" is missing and does not have an android:defaultValue")
            }
            return TravelReasonsFragmentArgs(
                journeyId = bundle.getString(JOURNEY_ID)
                    ?: throw IllegalArgumentException("Argument \"journey_id\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
