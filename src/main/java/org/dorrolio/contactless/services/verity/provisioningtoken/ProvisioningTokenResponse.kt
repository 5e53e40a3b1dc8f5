/*
 * Moshi binds the JSON key normeliaProvisioningToken to the non-null token field, which is typed
 * as an org.json JSONObject.
 */
package org.dorrolio.contactless.services.verity.provisioningtoken

import com.squareup.moshi.Json
import org.json.JSONObject

data class ProvisioningTokenResponse(
        @Json(name = "normeliaProvisioningToken")
        val token: JSONObject
)
