/*
 * Supplies a fresh Gson instance with default settings on each invoke.
 */
package com.elvator.chat.sdk.vm

import com.google.gson.Gson

internal object GsonProvider : () -> Gson {
  override fun invoke(): Gson = Gson()
}
