package com.elvator.chat.sdk.bean

/**
 * Description: 媒体配置
 */
data class MediaConfigBean(
    val allow_image_types: List<String>? = null,
    val allow_video_types: List<String>? = null,
    val customer_read_ack: Int? = null,
    val player_read_ack: Int? = null,
    val max_media_size: Int? = null,
)
