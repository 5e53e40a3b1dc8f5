/*
 * Converts the required, non-null result_id argument between ResultsGraphArgs and a Bundle, and
 * reading fails fast when the value is missing or null.
 */
package org.dorrolio.tpa.features.account

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavArgs

data class ResultsGraphArgs(
    val resultId: String
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    @SuppressLint("BundleMutation")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("result_id", this.resultId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResultsGraphArgs {
            bundle.classLoader = ResultsGraphArgs::class.java.classLoader
            val __result_id : String?
            if (bundle.containsKey("result_id")) {
                __result_id = bundle.getString("result_id")
                // A key can be present and still hold null, because putString accepts null, so
                // this second check keeps resultId non-null.
                if (__result_id == null) {
                    throw IllegalArgumentException("Argument \"result_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                // result_id has no default, so an absent key is an error instead of a fallback.
                throw IllegalArgumentException("Required argument \"result_id\" is missing and does not have an android:defaultValue")
            }
            return ResultsGraphArgs(__result_id)
        }
    }
}
