/*
 * Fetches a URL's body on the IO dispatcher, turns it into a URLData and hands the outcome to a
 * callback on the main dispatcher. Any exception inside runCatching, such as a failed parse or a
 * null parse result, is folded by foldIntoApiResponse into the response that the callback
 * receives. The raw JSON text is stored back on the parsed object.
 */
package org.dorrolio.contactless.services.general.domain

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.general.qr.model.URLData
import org.json.JSONObject

class URLDataExtractionService(
  private val api: Api,
  private val coroutineScope: CoroutineScope
) {


  fun dataFromUrl(url: String, callback: Callback<URLData>) {
    coroutineScope.launch(Dispatchers.Main) {
      runCatching {
        withContext(Dispatchers.IO) {
          // The untyped body is cast to a string map, then written back to JSON text so that Moshi
          // can parse it into URLData.
          val map = api.getDataFromUrl(url) as Map<String, String>
          var result = JSONObject(map).toString()
          val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
          val data = moshi.adapter(URLData::class.java).fromJson(result)!!
          // The raw JSON is kept on the object.
          data.inviteURL = result
          data
        }
      }.foldIntoApiResponse().apply {
        // This runs on the main thread because the coroutine was launched with Dispatchers.Main.
        callback.onResponseReceived(this)
      }
    }
  }

}
