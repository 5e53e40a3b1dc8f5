/*
 * Holds a shared OkHttp Headers instance declaring a JSON content type.
 */
package org.dorrolio.tpa.app.net

import okhttp3.Headers

object HttpHeaders {
    val CONTENT_TYPE_JSON = Headers.headersOf("Content-Type", "application/json")
}
