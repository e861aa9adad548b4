/*
 * Serializes an incoming emoji result to JSON with the view model's _gson and compares it with the
 * cached string, publishing the result to liveDataEmoResult and saving the JSON under
 * star_chat_emoji when they differ.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.http.result.EmoResult
import com.elvator.chat.sdk.utils.SharedPreferencesUtil

internal class EmojiResultHandler(
    private val viewModel: ChatViewModel,
    private val emojiDataStr: String?
) : (EmoResult?) -> Unit {

    override fun invoke(result: EmoResult?) {
        // A null result gives a null string, so it is still published and stored whenever the
        // cached copy is non-null.
        val s = result?.let {
            viewModel._gson.toJson(it)
        }
        // Publish and cache only when the emoji data differs from the cached copy
        if (s != emojiDataStr) {
            // Assigning value goes through LiveData.setValue, which must run on the main thread.
            viewModel.liveDataEmoResult.value = result
            SharedPreferencesUtil.saveDataToSharedPreferences(
                ChatApplication.INSTANT,
                "star_chat_emoji",
                s
            )
        }
    }
}
