/*
 * Holds one block of rich content. Only type is fixed at construction and defaults to TEXT. Every
 * other field is mutable and null until set, so which of them are filled depends on the type.
 */
package com.elvator.chat.sdk.common.view.rich

data class RichItemBean(
    // 类型判定
    val type: ContentType = ContentType.TEXT,

    // 文本内容
    var content: CharSequence? = null,

    // 媒体地址
    var mediaUrl: String? = null,
    var thumbnailUrl: String? = null,
    var width: Float? = null,
    var height: Float? = null,
    var duration: String? = null, // 视频时长字符串

    // 嵌入链接
    var linkUrl: String? = null,

    // 模板与关联信息
    var resourceId: String? = null,
    var authorName: String? = null,
    var timestamp: Long? = null,
    var authorAvatarUrl: String? = null
) {
    // 内容类型枚举
    enum class ContentType {
        IMAGE,    // 图片
        VIDEO,    // 视频
        TEXT,     // 文本
        LINK      // 嵌入内容
    }
}
