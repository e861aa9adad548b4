/*
 * Serializable holders for a list of emoji strings, so the list can travel in a Bundle.
 */
package com.elvator.chat.sdk.http.result

import java.io.Serializable

/** The system emoji set (`api/emoji/system`). */
data class EmoResult(
    var emojis: List<Emoji> = ArrayList()
) : Serializable {
    /**
     * One emoji, as the text that is shown and inserted.
     */
    data class Emoji(
        var emoji: String? = null
    ) : Serializable
}
