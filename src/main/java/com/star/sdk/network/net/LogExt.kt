/*
 * Logging for the network layer, gated on NConstant's debug flag rather than MConstant's.
 */
package com.star.sdk.network.net

import android.util.Log
import com.star.sdk.network.tools.NConstant

/** Logs this text under [tag] while the SDK is in debug mode, or always when [force] is set. */
fun String?.okLogE(tag: String? = "OkHttp", isError: Boolean = false, force: Boolean = false) {
    // isError also passes the gate, and sends the text to Log.e instead of Log.d.
    if (!NConstant.isDeBug && !force && !isError) return
    val text = this ?: "null"
    if (isError) Log.e(tag ?: "OkHttp", text) else Log.d(tag ?: "OkHttp", text)
}

/** Plain form: `okLogE(msg, tag, force)`. */
fun okLogE(msg: String?, tag: String?, force: Boolean) = msg.okLogE(tag, force = force)
