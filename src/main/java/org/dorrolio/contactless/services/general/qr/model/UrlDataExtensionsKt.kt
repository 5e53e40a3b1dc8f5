/*
 * Turns base64-wrapped JSON into model objects using Moshi with Kotlin reflection, so the
 * constructor defaults apply.
 */
@file:JvmName("UrlDataExtensionsKt")

package org.dorrolio.contactless.services.general.qr.model

import android.util.Base64

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import kotlin.text.Charsets

fun RequestAttachItem.toDecodedRequestAttachItem() = RequestAttachItemDecoded(
    data.base64.decodeItem(RequestAttachDataExtracted::class.java)
)

fun <T> String?.decodeItem(type: Class<T>): T? = this?.let {

    // A new Moshi instance is built on every call.
    val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
    val adapter = moshi.adapter(type)
    // Flag 0 is Base64.DEFAULT; bad base64 or malformed JSON throws instead of returning null.
    val decodedAdapter = adapter.fromJson(Base64.decode(it, 0).toString(Charsets.UTF_8))
    decodedAdapter
}
