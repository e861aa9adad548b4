/*
 * Holds two optional CustomerButtonList values, button_list and items, both null by default.
 */
package com.elvator.chat.sdk.bean

data class CustomerButtonResponseBean(val button_list: CustomerButtonList? = null, val items: CustomerButtonList? = null)
