/*
 * Carries the two arguments of the single-result screen and converts them to and from a Bundle
 * under the keys messageId and fromResults. The keys in toBundle and fromBundle must stay
 * identical for a round trip to work.
 */
package org.dorrolio.tpa.features.health.singleresult

import android.os.Bundle
import androidx.navigation.NavArgs

data class SingleResultFragmentArgs(

    val messageId: String,
    val fromResults: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("messageId", this.messageId)
        result.putBoolean("fromResults", this.fromResults)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SingleResultFragmentArgs {
            // Set before any read so the bundle unparcels its values with this class's class
            // loader.
            bundle.classLoader = SingleResultFragmentArgs::class.java.classLoader
            val __messageId : String
            // A missing key and a key stored as null both throw, each with its own message.
            if (bundle.containsKey("messageId")) {
                __messageId = bundle.getString("messageId") ?:
                        throw IllegalArgumentException("Argument \"messageId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"messageId\" is missing and does not have an android:defaultValue")
            }
            val __fromResults : Boolean
            if (bundle.containsKey("fromResults")) {
                __fromResults = bundle.getBoolean("fromResults")
            } else {
                __fromResults = false
            }
            return SingleResultFragmentArgs(__messageId, __fromResults)
        }
    }
}
