/*
 * Holds a speech reply's item list, text and type, and picks a random item index that differs from
 * the last one picked.
 */
package com.elvator.chat.sdk.bean

import java.util.Random

data class SpeechBean (
    var item_list: List<GuessYouBean>? = null,//机器人和转人工 都存在item
    val text: String? = null,//转人工时候的文本
    val type: String? = null,//这项转人工时候 有
    var guessYouIndex: Int? = 0,
){

    //获取动态item中的随机内容showLDOuter，与上次的下标不同
    fun randomIndex():Int {

        val listSize = item_list?.size?:0
        var randomIndex = 0

        if (listSize > 1){
            val random = Random()
            randomIndex = guessYouIndex?:0
            // Redraws until the index differs from the previous pick; with size 3 and previous 1,
            // it returns 0 or 2.
            while (guessYouIndex != null && guessYouIndex == randomIndex) {
                randomIndex = random.nextInt(listSize)
            }
            guessYouIndex = randomIndex
        }
        return randomIndex
    }


}
