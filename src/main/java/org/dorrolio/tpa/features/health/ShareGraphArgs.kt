/*
 * Converts the share graph's single required URL to and from a Bundle under the "itp_url" key.
 */
package org.dorrolio.tpa.features.health

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShareGraphArgs(val itpUrl: String) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("itp_url", this.itpUrl)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareGraphArgs {
            val _itpUrl: String
            bundle.setClassLoader(ShareGraphArgs::class.java.classLoader)
            if (bundle.containsKey("itp_url")) {
                // Presence alone is not enough here. A stored null fails as well, because itpUrl
                // is non-null, so the two failures give different messages.
                _itpUrl = bundle.getString("itp_url")
                    ?: throw IllegalArgumentException("Argument \"itp_url\" is marked as non-null but was passed a null value.")
                return ShareGraphArgs(_itpUrl)
            } else {
                throw IllegalArgumentException("Required argument \"itp_url\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
