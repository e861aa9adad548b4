/*
 * Called with no arguments; listeners reload the profile data themselves.
 */
package com.elvator.chat.sdk.listener

/** A chat partner's profile (name, avatar) changed. */
interface FriendDataChangeListener {
    fun onFriendDataChange()
}
