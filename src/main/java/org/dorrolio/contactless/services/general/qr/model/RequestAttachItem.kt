/*
 * Holds one attachment entry: its payload under "data" and its identifier under "@id".
 */
package org.dorrolio.contactless.services.general.qr.model

import com.squareup.moshi.Json

data class RequestAttachItem(

  @Json(name = "data")
  val data: Data,

  @Json(name = "@id")
  val id: String
)
