/*
 * Stores a resource_key, url and load_url, plus two Long timestamps that default to 0.
 */
package com.elvator.chat.sdk.bean

data class DownLoadUrl(
    var resource_key: String? = null,
    var url: String? = null,
    var load_url: String? = null,
    var load_exp_timestamp: Long = 0,
    var exp_timestamp: Long = 0
)
