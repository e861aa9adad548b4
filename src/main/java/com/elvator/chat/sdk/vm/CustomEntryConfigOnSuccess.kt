/*
 * Forwards the loaded entry configuration, possibly null, unchanged to the callback on success.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.bean.EntryConfigResponseBean

internal class CustomEntryConfigOnSuccess(
  private val callback: (EntryConfigResponseBean?) -> Unit,
) : (EntryConfigResponseBean?) -> Unit {
  override fun invoke(entry: EntryConfigResponseBean?) {
    callback(entry)
  }
}
