/*
 * Turns objects into JSON request bodies with one shared Gson. The file compiles to a Java class
 * named RequestBodyExt, so Java calls RequestBodyExt.toBody(obj, log) and must pass both
 * arguments.
 */
@file:JvmName("RequestBodyExt")

package com.star.sdk.network.net

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

private val gson = Gson()
private val JSON = "application/json; charset=utf-8".toMediaType()

/** This object (bean or map) as a JSON request body; [log] prints the JSON in debug mode. */
@JvmName("toBody")
fun Any?.body(log: Boolean = false): RequestBody {
    // A String is sent unchanged rather than quoted. Anything else goes through Gson, and a null
    // object gives the text null.
    val json = if (this is String) this else gson.toJson(this)
    if (log) "请求参数：$json".okLogE()
    return json.toRequestBody(JSON)
}

/** Plain form of [Any.body]: `body(obj, log)`. */
fun body(obj: Any?, log: Boolean = false): RequestBody = obj.body(log)
