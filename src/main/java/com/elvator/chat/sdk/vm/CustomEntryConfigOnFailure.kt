/*
 * On failure, ignores any error payload and passes null to the callback, so the caller sees no
 * configuration.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.bean.EntryConfigResponseBean

internal class CustomEntryConfigOnFailure(
  private val callback: (EntryConfigResponseBean?) -> Unit,
) : (EntryConfigResponseBean?) -> Unit {
  override fun invoke(errorData: EntryConfigResponseBean?) {
    callback(null)
  }
}
