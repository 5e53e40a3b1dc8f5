/*
 * Holds this screen's navigation arguments and converts them to and from a Bundle. toBundle and
 * fromBundle must use the same keys, which mix camel case and snake case. Each field is nullable
 * with a null default, so absent keys are tolerated. The fragment reads this class lazily through
 * navArgs, which calls the static fromBundle.
 */
package org.dorrolio.tpa.features.share.sharecredentials.presentation.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg

data class ShareCredentialsFragmentArgs(
    val shareCredentialsArray: Array<ShareCredentialsNavArg>? = null,
    val itpUrl: String? = null,
    val sender: String? = null,
    val route: String? = null,
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    @SuppressWarnings("CyclomaticComplexMethod")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("shareCredentialsArray", this.shareCredentialsArray)
        result.putString("itp_url", this.itpUrl)
        result.putString("sender", this.sender)
        result.putString("route", this.route)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareCredentialsFragmentArgs {
            // Set before reading so the Bundle can unparcel ShareCredentialsNavArg objects with
            // this module's class loader.
            bundle.classLoader = ShareCredentialsFragmentArgs::class.java.classLoader
            val __shareCredentialsArray: Array<ShareCredentialsNavArg>?
            if (bundle.containsKey(
                    "shareCredentialsArray",
                )
            ) {
                // getParcelableArray yields Parcelable elements, and each one is cast, so an
                // element of another type throws ClassCastException. For example, a stored array
                // of two ShareCredentialsNavArg becomes a two-element typed array, while a stored
                // null stays null.
                __shareCredentialsArray = bundle
                    .getParcelableArray(
                        "shareCredentialsArray",
                    )?.map {
                        it as ShareCredentialsNavArg
                    }?.toTypedArray()
            } else {
                __shareCredentialsArray = null
            }
            // A missing key and a key stored with a null value both give null.
            val __itpUrl: String? = if (bundle.containsKey("itp_url")) bundle.getString("itp_url") else null
            val __sender: String? = if (bundle.containsKey("sender")) bundle.getString("sender") else null
            val __route: String? = if (bundle.containsKey("route")) bundle.getString("route") else null
            return ShareCredentialsFragmentArgs(__shareCredentialsArray, __itpUrl, __sender, __route)
        }
    }
}
