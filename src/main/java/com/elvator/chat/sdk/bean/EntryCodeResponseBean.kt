/*
 * Wraps one optional EntryConfigBean in item, which is null by default.
 */
package com.elvator.chat.sdk.bean

data class EntryCodeResponseBean(val item: EntryConfigBean? = null)
