/*
 * Converts the privacy graph's optional start destination to and from a Bundle under the
 * "start_destination" key.
 */
package org.dorrolio.tpa.features.health

import android.os.Bundle
import androidx.navigation.NavArgs

data class PrivacyGraphArgs(val startDestination: String? = null) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("start_destination", this.startDestination)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PrivacyGraphArgs {
            var _startDestination: String?
            bundle.setClassLoader(PrivacyGraphArgs::class.java.classLoader)
            // A missing key and a key stored with a null value both give a null start destination,
            // so the two cases can't be told apart.
            if (bundle.containsKey("start_destination")) {
                _startDestination = bundle.getString("start_destination")
            } else {
                _startDestination = null
            }
            return PrivacyGraphArgs(_startDestination)
        }
    }
}
