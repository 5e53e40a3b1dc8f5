/*
 * Holds the optional result id for the results screen and converts it to and from a Bundle under
 * the key "resultId".
 */
package org.dorrolio.tpa.features.health.testresults

import android.os.Bundle
import androidx.navigation.NavArgs

data class HealthResultsFragmentArgs(
    val resultId: String? = null
) : NavArgs {

    @Suppress("DEPRECATION")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("resultId", this.resultId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HealthResultsFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.classLoader = HealthResultsFragmentArgs::class.java.classLoader
            val __resultId : String?
            if (bundle.containsKey("resultId")) {
                __resultId = bundle.getString("resultId")
            } else {
                __resultId = null
            }
            return HealthResultsFragmentArgs(__resultId)
        }
    }
}
