/*
 * Moves the results screen's arguments to and from a Bundle. toBundle writes the id array under
 * "result_ids" and the journey id under "journey_id". fromBundle reads the same keys back and
 * throws IllegalArgumentException if either key is missing or holds null.
 */
package org.dorrolio.tpa.features.results.test.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * As a data class holding an Array, its equals and hashCode compare resultIds by reference, not by
 * contents.
 */
data class ResultsFragmentArgs(
    val resultIds: Array<String>,
    val journeyId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putStringArray("result_ids", this.resultIds)
        result.putString("journey_id", this.journeyId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResultsFragmentArgs {
            // Set before any read, so values in the Bundle are loaded with this class's class
            // loader.
            bundle.classLoader = ResultsFragmentArgs::class.java.classLoader
            // result_ids is checked first, so when both keys are absent the error names
            // result_ids.
            if (bundle.containsKey("result_ids")) {
                val __result_ids = bundle.getStringArray("result_ids") ?: throw IllegalArgumentException("Argument \"result_ids\" is marked as non-null but was passed a null value.")
                val __journey_id: String
                if (bundle.containsKey("journey_id")) {
                    __journey_id = bundle.getString("journey_id") ?: throw IllegalArgumentException("Argument \"journey_id\" is marked as non-null but was passed a null value.")
                    return ResultsFragmentArgs(__result_ids, __journey_id)
                } else {
                    throw IllegalArgumentException("Required argument \"journey_id\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"result_ids\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
