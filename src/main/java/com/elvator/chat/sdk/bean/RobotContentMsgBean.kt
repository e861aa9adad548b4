/*
 * Holds a type string and text, both nullable and null by default.
 */
package com.elvator.chat.sdk.bean

data class RobotContentMsgBean(
    var type:String?=null,
    var text:String?=null
)
