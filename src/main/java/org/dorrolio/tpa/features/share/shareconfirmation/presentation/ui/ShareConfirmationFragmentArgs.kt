/*
 * Holds the confirmation screen's two string navigation arguments and converts them to and from a
 * Bundle under fixed keys. toBundle writes both values, and fromBundle reads them back. fromBundle
 * throws IllegalArgumentException when either key is absent or holds null, so every instance it
 * returns has two non-null strings.
 */
package org.dorrolio.tpa.features.share.shareconfirmation.presentation.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShareConfirmationFragmentArgs(
    val navShareCredentialRequester: String,
    val navShareCredentialRequesterType: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("nav_share_credential_requester", this.navShareCredentialRequester)
        result.putString(
            "nav_share_credential_requester_type",
            this.navShareCredentialRequesterType
        )
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareConfirmationFragmentArgs {
            // The class loader is set before any value is read, so the bundle unparcels with this
            // class's loader.
            bundle.classLoader = ShareConfirmationFragmentArgs::class.java.classLoader
            val __navShareCredentialRequester: String
            // containsKey separates a missing key from a key mapped to null, so each case gets its
            // own message. For example, putString(key, null) passes this check and then fails with
            // the "marked as non-null" message.
            if (bundle.containsKey("nav_share_credential_requester")) {
                __navShareCredentialRequester = bundle.getString("nav_share_credential_requester")
                    ?: throw IllegalArgumentException("Argument \"nav_share_credential_requester\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"nav_share_credential_requester\" is missing and does not have an android:defaultValue")
            }
            val __navShareCredentialRequesterType: String
            if (bundle.containsKey("nav_share_credential_requester_type")) {
                __navShareCredentialRequesterType =
                    bundle.getString("nav_share_credential_requester_type") ?: throw IllegalArgumentException(
                        "Argument \"nav_share_credential_requester_type\" is marked as non-null but was passed a null value."
                    )
            } else {
                throw IllegalArgumentException("Required argument \"nav_share_credential_requester_type\" is missing and does not have an android:defaultValue")
            }
            // The argument order must match the constructor: requester first, then its type.
            return ShareConfirmationFragmentArgs(
                __navShareCredentialRequester,
                __navShareCredentialRequesterType
            )
        }
    }
}
