/*
 * Carries the ratings and comment a player submits, and player_id takes MConstant.PLAYER_ID as
 * read when each instance is built.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

data class CommentRequestBean(
    val complaint_id: Int? = null,
    //评论内容
    val content: String? = null,
    //游戏评价星
    val game_star: Int? = null,
    //人工评价星
    val star: Int? = null,
    //人工id
    val chat_id: String? = null,
    var player_id: String? = MConstant.PLAYER_ID,
    val comment_list: MutableList<CommentGlossaryBean>? = null
)
