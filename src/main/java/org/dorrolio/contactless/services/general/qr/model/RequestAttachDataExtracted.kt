/*
 * Models a presentation-request message whose JSON keys begin with '@' or '~'. Moshi @Json names
 * map those keys onto plain Kotlin properties.
 */
package org.dorrolio.contactless.services.general.qr.model

import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

data class RequestAttachDataExtracted(

  @Json(name = "request_presentations~attach")
  val requestPresentationsAttach: List<RequestPresentationsAttachItem>?,

  @Json(name = "~thread")
  val thread: Thread,

  val comment: String,

  @Json(name = "@id")
  val id: String,

  @Json(name = "@type")
  val type: String

) {

  /**
   * Renders the object as JSON through Moshi's reflective Kotlin adapter instead of the default
   * data-class text.
   */
  override fun toString(): String {

    val moshi = Moshi.Builder()
      .add(KotlinJsonAdapterFactory())
      .build()
    val adapter = moshi.adapter(RequestAttachDataExtracted::class.java)
    return adapter.toJson(this)
  }
}
