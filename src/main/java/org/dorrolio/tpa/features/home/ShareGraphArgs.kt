/*
 * Wraps an array of ShareCredentialsNavArg as a navigation argument, storing it as a parcelable
 * array under "shareCredentialsArray" and restoring it by casting each element back. A missing key
 * or a null array makes fromBundle throw IllegalArgumentException.
 */
package org.dorrolio.tpa.features.home

import android.os.Bundle
import androidx.navigation.NavArgs
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg

data class ShareGraphArgs(val shareCredentialsArray: Array<ShareCredentialsNavArg>) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("shareCredentialsArray", this.shareCredentialsArray)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareGraphArgs {
            // The class loader is set before reading so the Bundle can rebuild
            // ShareCredentialsNavArg elements from parcels.
            bundle.classLoader = ShareGraphArgs::class.java.classLoader
            if (bundle.containsKey("shareCredentialsArray")) {
                val parcelableArray = bundle.getParcelableArray("shareCredentialsArray")
                val shareCredentialsArray: Array<ShareCredentialsNavArg>?
                if (parcelableArray != null) {
                    // The returned array is typed as Parcelable, so each element is cast one by
                    // one into a new typed array, and an element of another type throws
                    // ClassCastException.
                    shareCredentialsArray = parcelableArray.map { it as ShareCredentialsNavArg }.toTypedArray()
                } else {
                    shareCredentialsArray = null
                }

                if (shareCredentialsArray != null) {
                    return ShareGraphArgs(shareCredentialsArray)
                } else {
                    throw IllegalArgumentException("Argument \"shareCredentialsArray\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"shareCredentialsArray\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
