/*
 * Wraps an array of ShareCredentialsNavArg for navigation, storing it as a Parcelable array under
 * "shareCredentialsArray" and rebuilding it from a Bundle. fromBundle throws
 * IllegalArgumentException when the key is absent or holds null.
 */
package org.dorrolio.tpa.features.flights

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg

data class ShareGraphArgs(
    val shareCredentialsArray: Array<ShareCredentialsNavArg>
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("shareCredentialsArray", this.shareCredentialsArray)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareGraphArgs {
            // The class loader is set first so the parcelled ShareCredentialsNavArg entries can be
            // recreated from the app's classes.
            bundle.classLoader = ShareGraphArgs::class.java.classLoader
            val __shareCredentialsArray : Array<ShareCredentialsNavArg>?
            if (bundle.containsKey("shareCredentialsArray")) {
                // getParcelableArray gives an Array<Parcelable>, which can't be cast directly to
                // the typed array, so each entry is cast and a new array is built. An entry of
                // another type throws ClassCastException, and an empty array gives an empty
                // result.
                __shareCredentialsArray = bundle.getParcelableArray("shareCredentialsArray")?.map { entry -> entry as ShareCredentialsNavArg }?.toTypedArray()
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
