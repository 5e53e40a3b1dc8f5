/*
 * Holds the fragment's two optional navigation arguments in a data class that round-trips through
 * a Bundle. toBundle writes each value under its own key. fromBundle reads them back and uses the
 * constructor defaults of null and false for keys that are absent.
 */
package org.dorrolio.tpa.features.yourflights.presenter.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg

data class YourFlightsFragmentArgs(
    val shareCredentialsArray: Array<ShareCredentialsNavArg>? = null,
    val showShareBusinessLogic: Boolean = false) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val __result = Bundle()
        // The typed array is passed to putParcelableArray as Array<Parcelable>?; a null array is
        // stored as null under the key.
        __result.putParcelableArray("shareCredentialsArray", this.shareCredentialsArray as Array<Parcelable>?)
        __result.putBoolean("showShareBusinessLogic", this.showShareBusinessLogic)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): YourFlightsFragmentArgs {
            // Sets this class's loader so the bundle can unmarshal the app's parcelable classes.
            bundle.setClassLoader(YourFlightsFragmentArgs::class.java.classLoader)
            val __shareCredentialsArray : Array<ShareCredentialsNavArg>?
            if (bundle.containsKey("shareCredentialsArray")) {
                val __array = bundle.getParcelableArray("shareCredentialsArray")
                // Each element is cast back to ShareCredentialsNavArg; a key that is present but
                // holds null still yields null.
                __shareCredentialsArray = __array?.map { it as ShareCredentialsNavArg }?.toTypedArray()
            } else {
                __shareCredentialsArray = null
            }
            val __showShareBusinessLogic : Boolean
            // A missing key yields false, matching the constructor default.
            if (bundle.containsKey("showShareBusinessLogic")) {
                __showShareBusinessLogic = bundle.getBoolean("showShareBusinessLogic")
            } else {
                __showShareBusinessLogic = false
            }
            return YourFlightsFragmentArgs(__shareCredentialsArray, __showShareBusinessLogic)
        }
    }
}
