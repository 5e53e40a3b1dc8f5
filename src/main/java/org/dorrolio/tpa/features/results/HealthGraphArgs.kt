/*
 * Carries an optional result id between navigation destinations by writing it into a Bundle under
 * "resultId" and rebuilding the args from such a Bundle.
 */
package org.dorrolio.tpa.features.results

import android.os.Bundle

import androidx.navigation.NavArgs

data class HealthGraphArgs (
    val resultId: String? = null
) : NavArgs {
    @Suppress("DEPRECATION")
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("resultId", this.resultId)
        return bundle
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): HealthGraphArgs {
            bundle.setClassLoader(HealthGraphArgs::class.java.classLoader)
            val __resultId : String?
            if (bundle.containsKey("resultId")) {
                __resultId = bundle.getString("resultId")
            } else {
                __resultId = null
            }
            return HealthGraphArgs(__resultId)
        }
    }
}
