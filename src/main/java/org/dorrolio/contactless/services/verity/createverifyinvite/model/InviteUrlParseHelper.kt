/*
 * Pulls the invite details out of an invite string. A valid URL gives its c_i query parameter,
 * decoded as URL-safe Base64 into UTF-8 text. Any other input comes back unchanged.
 */
package org.dorrolio.contactless.services.verity.createverifyinvite.model

import android.net.Uri
import android.util.Base64
import android.webkit.URLUtil

import kotlin.text.Charsets

object InviteUrlParseHelper {
    /**
     * Base64.decode throws IllegalArgumentException when the parameter is not valid Base64.
     */
    @Throws(IllegalArgumentException::class)
    fun inviteDetailsDecodedFromInvite(invite: String): String {
        if (URLUtil.isValidUrl(invite)) {
            val uri = Uri.parse(invite)
            val key = "c_i"
            val param = uri.getQueryParameter(key)
            // A valid URL without the parameter gives an empty string, not the original input.
            return if (param != null) {
                String(Base64.decode(param, Base64.URL_SAFE), Charsets.UTF_8)
            } else ""
        }
        return invite
    }
}
