/*
 * Moves a string array of result ids and a journey id between a Bundle and a ResultsGraphArgs,
 * using the keys "result_ids" and "journey_id". fromBundle needs both keys with non-null values
 * and throws IllegalArgumentException otherwise, so a Bundle made by toBundle reads back.
 */
package org.dorrolio.tpa.features.flights

import android.os.Bundle
import androidx.navigation.NavArgs

data class ResultsGraphArgs(
    val resultIds: Array<String>,
    val journeyId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // These key strings must match the ones fromBundle looks up; renaming only one side makes
        // fromBundle throw for a missing argument.
        result.putStringArray("result_ids", this.resultIds)
        result.putString("journey_id", this.journeyId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResultsGraphArgs {
            bundle.classLoader = ResultsGraphArgs::class.java.classLoader
            val __resultIds : Array<String>?
            if (bundle.containsKey("result_ids")) {
                // getStringArray returns null both for a stored null and for a value of another
                // type, so both cases fail the null check below.
                __resultIds = bundle.getStringArray("result_ids")
                if (__resultIds == null) {
                    throw IllegalArgumentException("Argument \"result_ids\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"result_ids\" is missing and does not have an android:defaultValue")
            }
            // The journey id is read only after the result ids pass, so when both are missing the
            // error names "result_ids".
            val __journeyId : String?
            if (bundle.containsKey("journey_id")) {
                __journeyId = bundle.getString("journey_id")
                if (__journeyId == null) {
                    throw IllegalArgumentException("Argument \"journey_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"journey_id\" is missing and does not have an android:defaultValue")
            }
            return ResultsGraphArgs(__resultIds, __journeyId)
        }
    }
}
