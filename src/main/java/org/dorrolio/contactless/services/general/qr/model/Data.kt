/*
 * Holds an attachment's payload as a base64 string, which may be absent.
 */
package org.dorrolio.contactless.services.general.qr.model

data class Data(
  val base64: String?
)
