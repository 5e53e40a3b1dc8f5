/*
 * Wraps an extracted request message, which may be null.
 */
package org.dorrolio.contactless.services.general.qr.model

data class RequestAttachItemDecoded(

  val data: RequestAttachDataExtracted?
)
