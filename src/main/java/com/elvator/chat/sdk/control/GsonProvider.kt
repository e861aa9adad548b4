/*
 * Supplies a new Gson instance on every call.
 */
package com.elvator.chat.sdk.control

import com.google.gson.Gson

internal object GsonProvider : () -> Gson{
    override fun invoke(): Gson = Gson()

}
