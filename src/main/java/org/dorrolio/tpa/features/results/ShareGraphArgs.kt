/*
 * Passes a required array of ShareCredentialsNavArg between destinations as a parcelable array
 * under the key "shareCredentialsArray". Reading copies the returned Parcelable array into a
 * correctly typed array. A missing key or a null array is rejected with IllegalArgumentException.
 */
package org.dorrolio.tpa.features.results

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg

data class ShareGraphArgs (
    val shareCredentialsArray: Array<ShareCredentialsNavArg>
) : NavArgs {
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putParcelableArray("shareCredentialsArray", this.shareCredentialsArray)
        return bundle
    }

    @Suppress("ArrayInDataClass")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareGraphArgs {
            bundle.classLoader = ShareGraphArgs::class.java.classLoader
            val __shareCredentialsArray : Array<ShareCredentialsNavArg>?
            if (bundle.containsKey("shareCredentialsArray")) {
                val __array = bundle.getParcelableArray("shareCredentialsArray")
                // getParcelableArray returns Array<Parcelable>, so each element is cast into a new
                // Array<ShareCredentialsNavArg>. An element of any other type throws
                // ClassCastException.
                __shareCredentialsArray = if (__array != null) {
                    Array(__array.size) { __index ->
                    __array[__index] as ShareCredentialsNavArg
}
                } else {
                    null
                }
                // An empty stored array passes this check and yields args with an empty array.
                if (__shareCredentialsArray == null) {
                    throw IllegalArgumentException("Argument \"shareCredentialsArray\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"shareCredentialsArray\" is missing and does not have an android:defaultValue")
            }
            return ShareGraphArgs(__shareCredentialsArray)
        }
    }
}
