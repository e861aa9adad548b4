/*
 * name and type (default "image") are constructor properties; resource_key, url and thumb are set
 * later and stay out of equals, hashCode and toString.
 */
package com.elvator.chat.sdk.bean

/** A file uploaded for a web page: its name and kind, then the key and addresses it got. */
data class UploadBean(
    var name: String? = null,
    var type: String = "image",
) {
    var resource_key: String? = null
    var url: String? = null
    var thumb: String? = null
}
